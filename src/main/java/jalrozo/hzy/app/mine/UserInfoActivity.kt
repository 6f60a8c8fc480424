/*
 * Hosts a single UserInfoFragment for the userId extra inside a NoSlideViewPager with full-screen
 * immersion. There is no title bar of its own, so the fragment supplies the header. userId is read
 * before super.onCreate and used in initView to build the one-page adapter.
 */
package jalrozo.hzy.app.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.NoSlideViewPager

import jalrozo.hzy.app.R
import jalrozo.hzy.app.base.AppBaseActivity

/**
 * 用户主页：整屏显示UserInfoFragment，标题栏由UserInfoFragment自己的头部充当
 */
class UserInfoActivity : AppBaseActivity() {

    private var userId = 0

    override fun getLayoutId(): Int = R.layout.common_activity_viewpager_notitle

    override fun getEmptyLayout(): View = findViewById<LinearLayout>(R.id.root_layout)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Becomes 0 when the extra is missing, and is set before super.onCreate so it is ready for
        // initView.
        userId = intent.getIntExtra("userId", 0)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        AppUtil.setFullScreenImmersion(immersionBar(), mContext, true, false)
        val list = arrayListOf<BaseFragment>(UserInfoFragment.newInstance(userId, UserInfoFragment.ENTRY_TYPE_FROM_INFO))
        // A one-page adapter, so the pager serves only as the container for the fragment.
        findViewById<NoSlideViewPager>(R.id.viewpager).adapter = FragmentAdapter(supportFragmentManager, list)
    }

    companion object {
        fun newInstance(mContext: Context, userId: Int) {
            mContext.startActivity(Intent(mContext, UserInfoActivity::class.java).putExtra("userId", userId))
        }
    }
}
