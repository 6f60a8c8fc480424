/*
 * Hosts the five bottom-tab fragments in one container. All of them are added hidden once, and
 * selectTab shows one at a time while marking its tab view selected; tapping the current tab asks
 * its fragment to refresh instead. Other code switches tabs through goToChat or a GotoActEvent.
 * This screen can also save the newest known location and start the web socket connection.
 */
package jalrozo.hzy.app

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppManager
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.util.setLocation
import hzy.app.networklibrary.util.setCloseWebSocketFromMainAct
import hzy.app.networklibrary.view.TextViewApp
import jalrozo.hzy.app.base.App
import jalrozo.hzy.app.base.AppBaseActivity
import jalrozo.hzy.app.custom.ChatFragmentCustom
import jalrozo.hzy.app.faxian.DongtaiTabFragment
import jalrozo.hzy.app.huodong.XianxiaHuodongListFragment
import jalrozo.hzy.app.mine.MineFragment
import jalrozo.hzy.app.renmai.RenmaiTabFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 主页面：底部五个标签（人脉、动态、活动、消息、我的），标签页用show/hide切换，再次点击当前标签刷新
 */
class MainActivity : AppBaseActivity() {

    /**
     * The order matches tabIds, so index i refers to both the fragment and its tab view; goToChat
     * relies on index 3.
     */
    private val mList = ArrayList<BaseFragment>()
    private val tabIds = intArrayOf(R.id.tab_renmai, R.id.tab_dongtai, R.id.tab_huodong, R.id.tab_xiaoxi, R.id.tab_mine)
    /**
     * Stays -1 until the first selectTab, so that first call has nothing to hide.
     */
    private var currentIndex = -1

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun getEmptyLayout(): View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // 登录、完善资料等页面都留在栈里，进入主页面时全部关闭
        AppManager.finishAllActivity()
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        AppUtil.setFullScreenImmersion(immersionBar(), mContext, true, true)
        mList.add(RenmaiTabFragment.newInstance())
        mList.add(DongtaiTabFragment.newInstance())
        mList.add(XianxiaHuodongListFragment.newInstance(0))
        mList.add(ChatFragmentCustom.newInstance(0))
        mList.add(MineFragment.newInstance())
        val transaction = supportFragmentManager.beginTransaction()
        // Drops fragments already in main_container, such as ones the FragmentManager recreated
        // from saved state, so the five new ones are not layered over old copies.
        supportFragmentManager.fragments.filter { it.id == R.id.main_container }.forEach { transaction.remove(it) }
        mList.forEach { transaction.add(R.id.main_container, it).hide(it) }
        // Commits synchronously, so the fragments are added before selectTab shows one.
        transaction.commitNow()
        tabIds.forEachIndexed { index, id ->
            findViewById<TextViewApp>(id).setOnClickListener { selectTab(index) }
        }
        selectTab(0)
        if (isLoginOnly()) {
            startWebSocketService()
        }
    }

    private fun selectTab(index: Int) {
        // A second tap on the shown tab refreshes it rather than switching.
        if (index == currentIndex) {
            mList[index].clickBottomRefresh()
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        if (currentIndex >= 0) {
            transaction.hide(mList[currentIndex])
        }
        // commitAllowingStateLoss lets a switch triggered by an event after state is saved go
        // through instead of throwing.
        transaction.show(mList[index]).commitAllowingStateLoss()
        currentIndex = index
        tabIds.forEachIndexed { i, id -> findViewById<TextViewApp>(id).isSelected = i == index }
    }

    //消息标签
    fun goToChat() {
        selectTab(3)
    }

    /**
     * 取系统最近一次定位保存下来，附近的人按它查询；没有定位权限时先申请
     */
    fun requestLocation() {
        PermissionUtil.requestPermissions(mContext, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) { denied ->
            if (denied.size < 2) {
                // Reached when the callback's list holds fewer than both permissions, so one
                // granted permission is enough. Among the enabled providers the newest last-known
                // fix wins; if there is none, nothing is saved.
                val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
                @Suppress("MissingPermission")
                val location = manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
                location?.let { setLocation(mContext, it.latitude, it.longitude) }
            }
        }
    }

    fun startWebSocketService() {
        setCloseWebSocketFromMainAct(this, false)
        (application as App).startWebSocketService()
    }

    /**
     * 跳转主页面的某个标签：0 动态，1 人脉
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: GotoActEvent) {
        // type 1 opens index 0 (RenmaiTabFragment); any other value opens index 1
        // (DongtaiTabFragment).
        selectTab(if (event.type == 1) 0 else 1)
    }

    class GotoActEvent {
        var type = 0
    }

    companion object {
        /**
         * CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and finishes the activities
         * above it, rather than stacking a new instance.
         */
        fun newInstance(mContext: BaseActivity) {
            mContext.startActivity(Intent(mContext, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        }
    }
}
