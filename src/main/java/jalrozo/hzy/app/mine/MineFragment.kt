/*
 * Shows the signed-in user's profile page, with a scrolling header of avatar, counts and
 * membership card and a set of shortcuts that each open another screen. Data comes from
 * requestData, which fires up to four separate network calls: the friend total, the dongtai total,
 * whether dedicated support is available, and the user's own profile. Each call's callback writes
 * straight into views found under mView. The profile result is cached in userInfo and drawn by
 * initViewData, and that cache later decides which tab the membership card opens. Reloads come
 * from pull-to-refresh, from the tab becoming visible, from every resume after the first and from
 * three EventBus events, and the lifecycle and event paths check isInitView or isInitRoot first.
 */
package jalrozo.hzy.app.mine

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.scwang.smartrefresh.layout.SmartRefreshLayout

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PaySuccessEvent
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.PublishSuccessEvent
import hzy.app.networklibrary.basbean.RefreshUserInfoEvent
import hzy.app.networklibrary.basbean.UpdateUserInfoEvent
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.AppUtilJava
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.getSimpleDateFormat
import hzy.app.networklibrary.util.timToLong
import hzy.app.networklibrary.util.toCustomFormat
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.getYaoqingmaMine
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.setUserInfo
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

import java.util.ArrayList

import jalrozo.hzy.app.MainActivity
import jalrozo.hzy.app.R
import jalrozo.hzy.app.common.ViewPagerActivity
import jalrozo.hzy.app.common.ViewPagerListActivity

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Relies on BaseFragment for mView, mContext, initRootLayout and the isInitView/isInitRoot checks,
 * since none of them is declared here.
 */
class MineFragment : BaseFragment() {

    companion object {
        /**
         * Stores entryType in the arguments bundle, which the platform keeps across fragment
         * recreation; onCreate reads it back.
         */
        fun newInstance(entryType: Int = 0): MineFragment {
            val fragment = MineFragment()
            val args = Bundle()
            args.putInt("entryType", entryType)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set only from the arguments in onCreate, and 0 when no value was supplied.
     */
    private var entryType: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments is null when the fragment was built without newInstance, and getInt returns 0
        // for a missing key, so entryType stays 0 in both cases.
        arguments?.let {
            entryType = it.getInt("entryType")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_mine
    }

    override fun getEmptyLayout(): View? {
        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // initRootLayout runs on every view creation, and setUserVisibleHint may run it again
        // later if the base class still reports the root as not initialised.
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The platform can deliver the visibility hint before onCreateView, for example inside a
        // pager, when mView and its children don't exist yet, so the hint is ignored then.
        if (!isInitView()) {
            return
        }
        // On becoming visible, the root is built if that hasn't happened yet; otherwise everything
        // is reloaded, so the counts are refreshed each time the tab is shown.
        if (isUserVisible()) {
            if (!isInitRoot()) {
                initRootLayout()
            } else {
                requestData()
            }
        }
    }

    override fun initView(mView: View) {
        // Pushes the header placeholder down by the status bar height so the content starts below
        // it.
        viewSetLayoutParamsMarginLinear(mView.findViewById(R.id.view_temp_mine), 0, AppUtil.getStatusHeight(mContext), 0, 0)
        ViewUtil.initSrlNestScroll(
            mView.findViewById(R.id.srl),
            mView.findViewById(R.id.nest_scroll_view),
            true,
            false
        )
        // Pull-to-refresh reruns the full load. Only the profile request's success and error
        // handlers are given this srl view.
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            requestData()
        }
        mView.findViewById<LinearLayout>(R.id.dongtai_tip_layout).setOnClickListener {
            // Every listener here starts by dropping taps that AppUtil.isFastClick reports as too
            // quick.
            if (AppUtil.isFastClick()) return@setOnClickListener
            ViewPagerActivity.newInstance(mContext, ViewPagerActivity.ENTRY_TYPE_DONGTAI_MINE)
        }
        mView.findViewById<LinearLayout>(R.id.fensi_tip_layout).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            ViewPagerActivity.newInstance(mContext, ViewPagerActivity.ENTRY_TYPE_FENSI_LIST)
        }
        mView.findViewById<LinearLayout>(R.id.guanzhu_tip_layout).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            ViewPagerActivity.newInstance(mContext, ViewPagerActivity.ENTRY_TYPE_GUANZHU_LIST)
        }
        mView.findViewById<LinearLayout>(R.id.haoyou_tip_layout).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            ViewPagerActivity.newInstance(mContext, ViewPagerActivity.ENTRY_TYPE_HAOYOU_LIST)
        }
        mView.findViewById<LinearLayout>(R.id.wode_jifen_layout).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            ViewPagerActivity.newInstance(mContext, ViewPagerActivity.ENTRY_TYPE_JIFEN_TAB)
        }
        mView.findViewById<FrameLayout>(R.id.huiyuan_tip_layout).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // Picks the last argument from the cached profile, using the same tests as the card
            // styling in initViewData. It is 1 for vipType 2 with a non-empty endTime, 2 for
            // vipType 3 with one, and 0 otherwise, including before any profile has loaded
            // (userInfo null). Example: vipType 3 with an empty endTime opens with 0.
            if (userInfo != null) {
                if (userInfo!!.userVipInfo.vipType == 2 && !userInfo!!.userVipInfo.endTime.isNullOrEmpty()) {
                    ViewPagerActivity.newInstance(mContext, ViewPagerActivity.ENTRY_TYPE_GUIZU_INFO, 0, 0, "", 1)
                } else if (userInfo!!.userVipInfo.vipType == 3 && !userInfo!!.userVipInfo.endTime.isNullOrEmpty()) {
                    ViewPagerActivity.newInstance(mContext, ViewPagerActivity.ENTRY_TYPE_GUIZU_INFO, 0, 0, "", 2)
                } else {
                    ViewPagerActivity.newInstance(mContext, ViewPagerActivity.ENTRY_TYPE_GUIZU_INFO, 0, 0, "", 0)
                }
            } else {
                ViewPagerActivity.newInstance(mContext, ViewPagerActivity.ENTRY_TYPE_GUIZU_INFO, 0, 0, "", 0)
            }
        }
        mView.findViewById<TextViewApp>(R.id.hangye_yingxiangli_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            ViewPagerActivity.newInstance(mContext, ViewPagerActivity.ENTRY_TYPE_YINGXIANGLI_INFO)
        }
        mView.findViewById<TextViewApp>(R.id.wodehuodong_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            ViewPagerActivity.newInstance(mContext, ViewPagerActivity.ENTRY_TYPE_WODE_HUODONG)
        }
        mView.findViewById<TextViewApp>(R.id.jinqi_fangke_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            ViewPagerActivity.newInstance(mContext, ViewPagerActivity.ENTRY_TYPE_KANGUOWO)
        }
        mView.findViewById<TextViewApp>(R.id.guanzhu_huati_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            ViewPagerActivity.newInstance(mContext, ViewPagerActivity.ENTRY_TYPE_GUANZHU_HUATI_WODE)
        }
        mView.findViewById<TextViewApp>(R.id.wodemingpian_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            ViewPagerActivity.newInstance(mContext, ViewPagerActivity.ENTRY_TYPE_WODE_MINGPIAN)
        }
        mView.findViewById<TextViewApp>(R.id.neirong_guanli_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            ViewPagerActivity.newInstance(mContext, ViewPagerActivity.ENTRY_TYPE_NEIRONG_GUANLI_LIST)
        }
        mView.findViewById<TextViewApp>(R.id.jifenshangcheng_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            ViewPagerActivity.newInstance(mContext, ViewPagerActivity.ENTRY_TYPE_JIFEN_TAB)
        }
        mView.findViewById<TextViewApp>(R.id.wode_qianbao_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            ViewPagerListActivity.newInstance(mContext, 17, "我的钱包")
        }
        mView.findViewById<TextViewApp>(R.id.shiming_renzheng_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            RenzhengInfoActivity.newInstance(mContext)
        }
        mView.findViewById<TextViewApp>(R.id.huodogbaoguang_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            ViewPagerActivity.newInstance(mContext, ViewPagerActivity.ENTRY_TYPE_HUODONG_BAOGUANG)
        }
        mView.findViewById<TextViewApp>(R.id.fenxiang_youli_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // The user id and own invitation code are read from stored values at tap time, not
            // from the cached userInfo.
            TuiguangHaibActivity.newInstance(mContext, getUserId(mContext), getYaoqingmaMine(mContext))
        }
        mView.findViewById<TextViewApp>(R.id.wodetuandui_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            ViewPagerActivity.newInstance(mContext, ViewPagerActivity.ENTRY_TYPE_WODE_TUANDUI)
        }
        mView.findViewById<TextViewApp>(R.id.setting_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            SettingActivity.newInstance(mContext)
        }
        mView.findViewById<TextViewApp>(R.id.bianji_img_mine).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            UpdateUserInfoActivity.newInstance(mContext)
        }
        // Switching to chat works only when the host is MainActivity; in any other host the tap
        // does nothing.
        mView.findViewById<TextViewApp>(R.id.xiaoxi_text_mine).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // 切换到聊天页面
            if (mContext is MainActivity) {
                (mContext as MainActivity).goToChat()
            }
        }
        mView.findViewById<TextViewApp>(R.id.jifen_dingdan_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            ViewPagerActivity.newInstance(mContext, ViewPagerActivity.ENTRY_TYPE_DINGDAN_TAB)
        }
        mView.findViewById<ImageView>(R.id.zhuanshu_kefu_img).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // Passing true selects the interactive path: a loading dialog first, then the QR
            // dialog or a toast.
            requestZhuanshuKefu(true)
        }
    }

    private fun openUrl(url: String?) {
        if (url == null || url.isEmpty()) {
            (mContext as Activity).showToastCenterText("客服链接为空")
            return
        }
        
        // 检查微信是否已安装
        if (AppUtilJava.isWeChatInstalled(mContext)) {
            try {
                val uri = Uri.parse(url)
                startActivity(Intent(Intent.ACTION_VIEW, uri))
                mContext.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_no)
            } catch (e: Exception) {
                (mContext as Activity).showToast("打开客服链接错误")
                e.printStackTrace()
            }
        } else {
            (mContext as Activity).showToast("请先安装微信应用")
        }
    }

    /**
     * Fetches the dedicated support QR content, and isFromClick chooses between two behaviours.
     * From a tap, it shows a loading dialog and then either a QRcodeTipDialogFragment with the
     * returned string, or a toast if the string is null or empty. From requestData it stays silent
     * and only shows or hides zhuanshu_kefu_img, so the icon is visible only while the server
     * returns non-empty content.
     */
    private fun requestZhuanshuKefu(isFromClick: Boolean) {
        if (isFromClick) {
            mContext.showDialogLoading(true)
        }
        val post = BaseRequestUtil.getHttpApi().getZhuanshuKefuInfo()
        BaseRequestUtil.requestApiString(post, mContext, this, object : HttpObserver<String>(mContext) {
            override fun next(t: BaseResponse<String>) {
                if (isFromClick) {
                    // Only the click path calls the shared success handler, matching the loading
                    // dialog that only that path showed; null is passed because no refresh layout
                    // is involved.
                    BaseRequestUtil.nextInfoCommon(mContext, this@MineFragment, null, 1)
                    val data = t.data
                    if (!data.isNullOrEmpty()) {
                        QRcodeTipDialogFragment.newInstance(data).show(mContext.supportFragmentManager, QRcodeTipDialogFragment::class.java.name)
                    } else {
                        (mContext as Activity).showToastCenterText("客服二维码为空")
                    }
                } else {
                    // 根据 data 是否为 null 或 空 改变 zhuanshu_kefu_img 的显示隐藏状态
                    if (!t.data.isNullOrEmpty()) {
                        mView.findViewById<ImageView>(R.id.zhuanshu_kefu_img).visibility = View.VISIBLE
                    } else {
                        mView.findViewById<ImageView>(R.id.zhuanshu_kefu_img).visibility = View.GONE
                    }
                }
            }

            // On failure the background path hides the icon instead of reporting the error, so a
            // network error makes the entry disappear until a later successful reload.
            override fun error(errorInfo: String?) {
                if (isFromClick) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@MineFragment, errorInfo, null, 1)
                } else {
                    // 隐藏 zhuanshu_kefu_img
                    mView.findViewById<ImageView>(R.id.zhuanshu_kefu_img).visibility = View.GONE
                }
            }
        })
    }

    /**
     * First load of the page; later loads come from refresh, visibility, resume and events.
     */
    override fun initData() {
        requestData()
    }

    /**
     * Only the response total is used, as the friend count text; the list body is never read.
     * Errors are swallowed, so the previous count stays on screen.
     */
    private fun requestFriendList() {
        val post = BaseRequestUtil.getHttpApi().friendList(1, 1)
        BaseRequestUtil.requestApiList(post, mContext, this, object : HttpObserver<ArrayList<PersonInfoBean>>(mContext) {
            override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
                // 更新好友数量显示
                mView.findViewById<TextViewApp>(R.id.haoyou_num_tip_text).text = t.total.toString()
            }

            override fun error(errorInfo: String?) {
                // 静默处理错误，不显示错误提示
            }
        })
    }

    /**
     * Counts the user's own posts from the total of a query keyed by getUserId. requestData calls
     * it only when that id is non-zero, either directly or after the profile loads.
     */
    private fun requestDongtaiList() {
        val post = BaseRequestUtil.getHttpApi().shequListByUserId(getUserId(mContext), 1, 1)
        BaseRequestUtil.requestApiList(post, mContext, this, object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
            override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                // 更新动态数量显示
                mView.findViewById<TextViewApp>(R.id.dongtai_num_tip_text).text = t.total.toString()
            }

            override fun error(errorInfo: String?) {
                // 静默处理错误，不显示错误提示
            }
        })
    }

    /**
     * Each of these three events triggers a full reload, but only once the root is built; events
     * that arrive earlier are dropped, not queued.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PaySuccessEvent) {
        if (!isInitRoot()) {
            return
        }
        requestData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PublishSuccessEvent) {
        if (!isInitRoot()) {
            return
        }
        requestData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: UpdateUserInfoEvent) {
        if (!isInitRoot()) {
            return
        }
        requestData()
    }

    /**
     * Separates the first onResume, which loads nothing, from later ones, which reload.
     */
    private var isFirstResume: Boolean = true
    /**
     * Set during requestData when the dongtai request has already been sent, so the profile
     * callback doesn't send it a second time.
     */
    private var isRequestDongtaiList: Boolean = false

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
            return
        }
        // The first resume only clears the flag and leaves the load to initData. After that, every
        // return to this screen, such as coming back from an activity launched here, refreshes the
        // data.
        if (!isFirstResume) {
            requestData()
        }
        isFirstResume = false
    }

    /**
     * Starts all requests without waiting on one another. Each callback updates only its own
     * views, so the requests may finish in any order.
     */
    private fun requestData() {
        requestFriendList()
        requestZhuanshuKefu(false)

        // Reset first so a value left from an earlier call can't suppress the deferred request.
        // Example: with id 0 the flag stays false, and the profile callback sends the dongtai
        // request once the profile arrives. With id 42 the request is sent here and skipped there.
        isRequestDongtaiList = false
        if (getUserId(mContext) != 0) {
            isRequestDongtaiList = true
            requestDongtaiList()
        }

        val post = BaseRequestUtil.getHttpApi().userInfoMine()
        BaseRequestUtil.requestApiEntity(post, mContext, this, object : HttpObserver<PersonInfoBean>(mContext) {
            override fun next(t: BaseResponse<PersonInfoBean>) {
                // Only this request passes the srl view to the shared handlers, so the refresh
                // layout hears only about the profile request's outcome.
                BaseRequestUtil.nextInfoCommon(mContext, this@MineFragment, mView.findViewById(R.id.srl), 1)
                val data = t.data
                // A success with null data leaves the previous profile and views unchanged.
                if (data != null) {
                    initViewData(data)
                    if (!isRequestDongtaiList) {
                        requestDongtaiList()
                    }
                }
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@MineFragment, errorInfo, mView.findViewById(R.id.srl), 1)
            }
        })
    }

    /**
     * Last profile drawn by initViewData; it is null until the first successful load and is read
     * by the membership card's click handler.
     */
    private var userInfo: PersonInfoBean? = null

    /**
     * Runs on every successful profile load, not just the first. It stores the profile again with
     * setUserInfo, posts RefreshUserInfoEvent, and calls startWebSocketService again when the host
     * is MainActivity. It then swaps the logged-out layout for the user layout and rewrites the
     * header fields from this response.
     */
    private fun initViewData(info: PersonInfoBean) {
        userInfo = info
        setUserInfo(mContext, info)
        EventBusUtil.post(RefreshUserInfoEvent())
        
        // 启动WebSocket服务
        if (mContext is MainActivity) {
            (mContext as MainActivity).startWebSocketService()
        }
        
        mView.findViewById<LinearLayout>(R.id.user_info_layout_login).visibility = View.GONE

        mView.findViewById<LinearLayout>(R.id.user_info_layout).visibility = View.VISIBLE
        // These listeners replace the ones set by the previous load; all four header areas open
        // UserInfoActivity for the user's own id.
        mView.findViewById<LinearLayout>(R.id.user_info_layout_parent).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            UserInfoActivity.newInstance(mContext, getUserId(mContext))
        }
        mView.findViewById<LinearLayout>(R.id.name_tip_layout_mine).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            UserInfoActivity.newInstance(mContext, getUserId(mContext))
        }
        mView.findViewById<LinearLayout>(R.id.city_tip_text_layout_mine).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            UserInfoActivity.newInstance(mContext, getUserId(mContext))
        }
        mView.findViewById<LinearLayout>(R.id.content_tip_layout_mine).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            UserInfoActivity.newInstance(mContext, getUserId(mContext))
        }
        mView.findViewById<CircleImageView>(R.id.header_icon_img_mine).setCircleImageUrl(info.headIcon)
        mView.findViewById<TextViewApp>(R.id.name_text_mine).text = info.nickname
        // The VIP badge is shown only when vipIcoUrl is non-empty, but setImageURL is called with
        // it either way.
        mView.findViewById<ImageView>(R.id.huiyuan_leixing_tip_img_mine).visibility = if (!info.vipIcoUrl.isNullOrEmpty()) View.VISIBLE else View.GONE
        mView.findViewById<ImageView>(R.id.huiyuan_leixing_tip_img_mine).setImageURL(info.vipIcoUrl, 0)
        // The selected state carries the sex styling: selected for sex 1, not selected for any
        // other value. The text shows only the age.
        mView.findViewById<TextViewApp>(R.id.sex_age_text_mine).isSelected = info.sex == 1
        mView.findViewById<TextViewApp>(R.id.sex_age_text_mine).text = info.age.toString()
        mView.findViewById<ImageView>(R.id.shiming_tip_img_mine).setImageResource(R.drawable.shiming_41_1)
        // The real-name badge is shown for any isRealName other than 0.
        mView.findViewById<ImageView>(R.id.shiming_tip_img_mine).visibility = if (info.isRealName == 0) View.GONE else View.VISIBLE

        mView.findViewById<TextViewApp>(R.id.city_text_mine).text = info.location
        mView.findViewById<TextViewApp>(R.id.city_text_mine).visibility = if (!info.location.isNullOrEmpty()) View.VISIBLE else View.GONE
        mView.findViewById<TextViewApp>(R.id.hangye_tip_text_mine).text = info.industry
        mView.findViewById<TextViewApp>(R.id.hangye_tip_text_mine).visibility = if (!info.industry.isNullOrEmpty()) View.VISIBLE else View.GONE

        // companyAuthStatus 1 gives rz_gfrz, 2 gives rz_gfrz_l, and any other value clears the
        // left icon.
        mView.findViewById<TextViewApp>(R.id.gongsi_text_mine).setCompoundDrawablesWithIntrinsicBounds(if (info.companyAuthStatus == 1) R.drawable.rz_gfrz else if (info.companyAuthStatus == 2) R.drawable.rz_gfrz_l else 0, 0, 0, 0)
        mView.findViewById<TextViewApp>(R.id.gongsi_text_mine).text = info.company
        mView.findViewById<TextViewApp>(R.id.gongsi_text_mine).visibility = View.GONE
        mView.findViewById<TextViewApp>(R.id.fensi_num_tip_text).text = info.vermicelliCount.toString()
        mView.findViewById<TextViewApp>(R.id.guanzhu_num_tip_text).text = info.followCount.toString()
        mView.findViewById<TextViewApp>(R.id.yaoqingma_text_mine).text = "邀请码:" + info.recodeCode
        // The copy listener captures this load's info, so it copies the invitation code from the
        // latest response.
        mView.findViewById<TextViewApp>(R.id.yaoqingma_text_mine).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            AppUtil.copy(mContext, info.recodeCode, "邀请码已复制")
        }
        // Points go through AppUtil.formatPrice rather than a plain toString.
        mView.findViewById<TextViewApp>(R.id.jifen_num_text_mine).text = AppUtil.formatPrice(info.points)

        // Chooses one of three card styles using the same tests as the card's click handler.
        // vipType 2 or 3 also needs a non-empty endTime; otherwise, for example vipType 2 with an
        // empty endTime, the ordinary style is used. Each branch sets the visibility of all five
        // card texts, so nothing from a previous style stays visible.
        if (info.userVipInfo.vipType == 2 && !info.userVipInfo.endTime.isNullOrEmpty()) {
            // 高级会员且有到期时间
            mView.findViewById<FrameLayout>(R.id.huiyuan_tip_layout).setBackgroundResource(R.drawable.huiyuan_gaoji_bg)
            mView.findViewById<ImageView>(R.id.huiyuan_tip_img).setImageResource(R.drawable.huiyuan_gaoji_35)
            mView.findViewById<TextViewApp>(R.id.huiyuan_tip_text).setTextColor(mView.resources.getColor(R.color.color_f1b9_gjhy))
            mView.findViewById<TextViewApp>(R.id.huiyuan_tip_text).text = "已开通高级会员"
            mView.findViewById<TextViewApp>(R.id.huiyuan_tip_text).visibility = View.VISIBLE
            mView.findViewById<TextViewApp>(R.id.huiyuan_kaitong_xufei_text).setBackgroundResource(R.drawable.corner_big_bg_gaojihy_tip)
            mView.findViewById<TextViewApp>(R.id.huiyuan_kaitong_xufei_text).setTextColor(mView.resources.getColor(R.color.gray_3))
            mView.findViewById<TextViewApp>(R.id.huiyuan_kaitong_xufei_text).visibility = View.VISIBLE
            mView.findViewById<TextViewApp>(R.id.huiyuan_kaitong_xufei_text).text = "续费"
            mView.findViewById<TextViewApp>(R.id.huiyuan_content_tip_text).visibility = View.GONE
            mView.findViewById<TextViewApp>(R.id.huiyuan_time_tip_text).setTextColor(mView.resources.getColor(R.color.color_a47d01_gjhy))
            // endTime is turned into a long by timToLong and reformatted as yyyy-MM-dd before the
            // expiry suffix is appended.
            mView.findViewById<TextViewApp>(R.id.huiyuan_time_tip_text).text = info.userVipInfo.endTime.timToLong().toCustomFormat(getSimpleDateFormat("yyyy-MM-dd")) + " 到期"
            mView.findViewById<TextViewApp>(R.id.huiyuan_time_tip_text).visibility = View.VISIBLE
            mView.findViewById<TextViewApp>(R.id.huiyuan_quanyi_tip_text).setTextColor(mView.resources.getColor(R.color.color_a47d01_gjhy))
            mView.findViewById<TextViewApp>(R.id.huiyuan_quanyi_tip_text).text = "高级会员权益享受中..."
            mView.findViewById<TextViewApp>(R.id.huiyuan_quanyi_tip_text).visibility = View.VISIBLE
        } else if (info.userVipInfo.vipType == 3 && !info.userVipInfo.endTime.isNullOrEmpty()) {
            // 服务商且有到期时间
            mView.findViewById<FrameLayout>(R.id.huiyuan_tip_layout).setBackgroundResource(R.drawable.huiyuan_fuwushang_bg)
            mView.findViewById<ImageView>(R.id.huiyuan_tip_img).setImageResource(R.drawable.huiyuan_fuwushang_35)
            mView.findViewById<TextViewApp>(R.id.huiyuan_tip_text).setTextColor(mView.resources.getColor(R.color.color_e6d6f_fuws))
            mView.findViewById<TextViewApp>(R.id.huiyuan_tip_text).text = "已授权服务商"
            mView.findViewById<TextViewApp>(R.id.huiyuan_tip_text).visibility = View.VISIBLE
            // The renew button is hidden for this tier only; the other two styles show it.
            mView.findViewById<TextViewApp>(R.id.huiyuan_kaitong_xufei_text).visibility = View.GONE
            mView.findViewById<TextViewApp>(R.id.huiyuan_content_tip_text).visibility = View.GONE
            mView.findViewById<TextViewApp>(R.id.huiyuan_time_tip_text).setTextColor(mView.resources.getColor(R.color.color_ceb9f_fuws))
            mView.findViewById<TextViewApp>(R.id.huiyuan_time_tip_text).text = "授权时间截止到：" + info.userVipInfo.endTime.timToLong().toCustomFormat(getSimpleDateFormat("yyyy-MM-dd"))
            mView.findViewById<TextViewApp>(R.id.huiyuan_time_tip_text).visibility = View.VISIBLE
            mView.findViewById<TextViewApp>(R.id.huiyuan_quanyi_tip_text).setTextColor(mView.resources.getColor(R.color.color_ceb9f_fuws))
            mView.findViewById<TextViewApp>(R.id.huiyuan_quanyi_tip_text).text = "服务商权益享受中..."
            mView.findViewById<TextViewApp>(R.id.huiyuan_quanyi_tip_text).visibility = View.VISIBLE
        } else {
            // 其他情况按普通会员显示
            mView.findViewById<FrameLayout>(R.id.huiyuan_tip_layout).setBackgroundResource(R.drawable.huiyuan_putong_bg)
            mView.findViewById<ImageView>(R.id.huiyuan_tip_img).setImageResource(R.drawable.huiyuan_putong_35)
            mView.findViewById<TextViewApp>(R.id.huiyuan_tip_text).setTextColor(mView.resources.getColor(R.color.color_b7d8f_pthy))
            mView.findViewById<TextViewApp>(R.id.huiyuan_tip_text).text = "普通会员"
            mView.findViewById<TextViewApp>(R.id.huiyuan_tip_text).visibility = View.VISIBLE
            mView.findViewById<TextViewApp>(R.id.huiyuan_kaitong_xufei_text).setBackgroundResource(R.drawable.corner_big_bg_putonghy_tip)
            mView.findViewById<TextViewApp>(R.id.huiyuan_kaitong_xufei_text).setTextColor(mView.resources.getColor(R.color.gray_3))
            mView.findViewById<TextViewApp>(R.id.huiyuan_kaitong_xufei_text).visibility = View.VISIBLE
            mView.findViewById<TextViewApp>(R.id.huiyuan_kaitong_xufei_text).text = "开通高级会员"
            mView.findViewById<TextViewApp>(R.id.huiyuan_content_tip_text).visibility = View.VISIBLE
            mView.findViewById<TextViewApp>(R.id.huiyuan_content_tip_text).setTextColor(mView.resources.getColor(R.color.color_b7d8f_pthy))
            mView.findViewById<TextViewApp>(R.id.huiyuan_content_tip_text).text = "开通高级会员后享更多会员权益"
            // The ordinary style shows no expiry or benefits line, only the upgrade prompt set
            // above.
            mView.findViewById<TextViewApp>(R.id.huiyuan_time_tip_text).visibility = View.GONE
            mView.findViewById<TextViewApp>(R.id.huiyuan_quanyi_tip_text).visibility = View.GONE
        }
    }
}
