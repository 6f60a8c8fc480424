/*
 * Shows the detail screen for one post: the id comes in through the intent, the post is loaded
 * with shequInfo, and initViewData binds it to the views and sets up every click handler. initView
 * builds the comment pager before it starts the request, so mTabFragment already exists when the
 * asynchronous result reaches initViewData and passes the author's userId to it. Comment and share
 * counts change later through EventBus subscribers. These only accept events keyed by
 * mContext.hashCode(), the same key given to the comment fragment and used as messageId. Menu,
 * share, blacklist and delete actions each open a dialog and then make their own request.
 */
package jalrozo.hzy.app.faxian

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.basbean.AdapterRefreshEvent
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.ChatInfoExtBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.base.Constant
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.toSumTime
import hzy.app.networklibrary.util.timToLong
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.getOssVodThumb
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.getUrl
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.StringUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.image.getBitmapByUrl
import hzy.app.networklibrary.util.image.PhotoPathCallBack
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.MyToolbar
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.expandtextview.ExpandTextView

import kotlin.math.min

import jalrozo.hzy.app.R
import jalrozo.hzy.app.base.AppBaseActivity
import jalrozo.hzy.app.chatroom.RoomFenxiangDialogFragment
import jalrozo.hzy.app.common.AppTipDialogFragment
import jalrozo.hzy.app.common.ViewPagerListActivity
import jalrozo.hzy.app.custom.ChatActivityCustom
import jalrozo.hzy.app.custom.ChatMoreDialogFragment
import jalrozo.hzy.app.mine.JubaoActivity
import jalrozo.hzy.app.custom.ChongzhiTipDialogFragment
import jalrozo.hzy.app.custom.SendGiftDialogFragment
import jalrozo.hzy.app.mine.TuiguangInfoDialogFragment
import jalrozo.hzy.app.mine.UserInfoActivity
import jalrozo.hzy.app.util.requestCareUser
import jalrozo.hzy.app.util.requestLike
import jalrozo.hzy.app.video.TxVideoPlayFragment
import jalrozo.hzy.app.video.comment.CommentListFragment

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.Observable

/**
 * 动态详情
 */
class DongtaiInfoActivity : AppBaseActivity() {

    /**
     * Stays 0 unless the intent carries "objectId". It feeds the detail request, the comment
     * fragment and the share-event match.
     */
    private var objectId = 0

    /**
     * Null until the detail request succeeds. The share-count handler falls back to 0 while it is
     * null.
     */
    private var postInfo: DataInfoBean? = null

    private var mAdapter: FragmentAdapter? = null
    /**
     * The only page in the pager. While it is null, taps on the comment entry do nothing.
     */
    private var mTabFragment: CommentListFragment? = null

    /**
     * Starts true and is only flipped by the app bar offset listener. It lets each collapse or
     * expand transition log once instead of on every offset callback.
     */
    private var isExpand = true // 是否展开

    companion object {
        /**
         * Starts the activity rather than returning one. The extra key "objectId" must match the
         * one read in onCreate.
         */
        fun newInstance(mContext: Context, objectId: Int) {
            mContext.startActivity(Intent(mContext, DongtaiInfoActivity::class.java).putExtra("objectId", objectId))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.faxian_activity_dongtai_info
    }

    /**
     * Handed to the base class as the view that holds its empty and loading states.
     */
    override fun getEmptyLayout(): View? {
        return findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, so objectId is already set when anything the superclass runs
        // during creation reads it. A missing extra keeps the current value, 0.
        objectId = intent.getIntExtra("objectId", objectId)
        super.onCreate(savedInstanceState)
    }

    /**
     * True only until the first onResume completes, then it stays false for the life of the
     * activity.
     */
    private var isFirstResume = true
    override fun onResume() {
        super.onResume()
        isFirstResume = false
    }

    /**
     * The order matters: initViewpager must run before initData, because the response handler
     * writes the author's userId into mTabFragment.
     */
    override fun initView() {
        findViewById<LayoutHeader>(R.id.layout_header).setTitle("")
        val mImmersionBar = immersionBar()
        AppUtil.setFullScreenAndMarginImmersion(
            mImmersionBar,
            mContext,
            findViewById(R.id.layout_header_view_temp),
            true, true
        )
        findViewById<MyToolbar>(R.id.toolbar).setTouchEnable(false)

        // Threshold in pixels. The bar counts as collapsed once it is within this distance of its
        // full scroll range.
        val scrollHeight = AppUtil.dp2px(100f)
        findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                LogUtil.show(
                    "=======verticalOffset=====" + verticalOffset + "=======appBarLayout.totalScrollRange:" + appBarLayout.totalScrollRange,
                    "offset"
                )
                // Collapsed when |offset| ≥ totalScrollRange − 100dp. At density 3 with
                // totalScrollRange 900px, that means offset −600 or lower. Offset −599 counts as
                // expanded.
                if (Math.abs(verticalOffset) >= appBarLayout.totalScrollRange - scrollHeight) {
                    if (isExpand) {
                        isExpand = false
                        LogUtil.show("完全折叠", "expand")
                    }
                } else {
                    if (!isExpand) {
                        isExpand = true
                        LogUtil.show("展开", "expand")
                    }
                }
            })

        // The comment bar shows the avatar URL returned by getUrl(mContext), not the post
        // author's.
        setCircleImageUrl(findViewById(R.id.header_icon_img_mine), getUrl(mContext))
        findViewById<TextViewApp>(R.id.pinglun_tip_text).text = "聪明的我有话想说..."
        findViewById<LinearLayout>(R.id.pinglun_text_dialog).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Delegates to the comment fragment, which opens its input dialog with type 0 and the
            // prompt string.
            if (mTabFragment != null) {
                mTabFragment!!.initPinglunDialog(0, getString(R.string.canyu_pinglun_str))//   参与评论
            }
        }
        initViewpager()
        initData()
    }

    /**
     * Same steps as retry: show the loading state first, then start the request.
     */
    private fun initData() {
        showEmptyLoading()
        requestData()
    }

    /**
     * Base-class retry hook. It repeats the first load exactly.
     */
    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    /**
     * On success, nextInfoCommon runs first and the views are bound only when data is non-null. A
     * null payload leaves the screen unbound. Failures go to errorInfoCommon.
     */
    private fun requestData() {
        val observable = BaseRequestUtil.httpApi.shequInfo(objectId)
        BaseRequestUtil.requestApiEntity(
            observable, mContext, this,
            object : HttpObserver<DataInfoBean>(mContext) {
                override fun next(result: BaseResponse<DataInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(
                        mContext,
                        this@DongtaiInfoActivity,
                        null
                    )
                    val data = result.data
                    if (data != null) {
                        initViewData(data)
                    }
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext, this@DongtaiInfoActivity, errorInfo,
                        null
                    )
                }
            }
        )
    }

    //----------------------------------------Eventbus--------------------------------------
    /**
     * 评论数刷新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: AdapterRefreshEvent) {
        // The key check limits handling to events for this activity instance. Only operateType 3
        // is handled here, and the count is read from resultBean.collectNum.
        if (event.eventType == mContext.hashCode().toString()) {
            when (event.operateType) {
                3 -> {
                    val commonInfo = event.resultBean
                    val commentNum = commonInfo.collectNum
                    findViewById<TextViewApp>(R.id.comment_num_tip_text).text = "评论(" + commentNum + ")"
                    // Zero or a negative count shows the word label. For example, 0 gives "评论(0)"
                    // and "评论", while 12 gives "评论(12)" and "12".
                    findViewById<TextViewApp>(R.id.pinglun_text).text = if (commentNum <= 0) "评论" else "" + commentNum
                }
            }
        }
    }

    /**
     * 分享完成  事件
     *
     *   刷新帖子分享数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: TxVideoPlayFragment.FenxiangNumEvent) {
        // A vodId of 0 never matches. The shown value is always the loaded forwardNum plus one,
        // not the current label plus one. So with forwardNum 5, every matching event shows 6.
        if (event.vodId != 0 && objectId == event.vodId) {
            findViewById<TextViewApp>(R.id.fenxiang_text_dongtai).text =
                ((postInfo?.forwardNum ?: 0) + 1).toString()
        }
    }

    /**
     * Holds the recharge dialog while it exists. It is cleared from the dialog's onDestroy
     * callback, which lets openChongzhiJinbiDialog refuse to open a second one.
     */
    private var mFragmentChongzhiTip: ChongzhiTipDialogFragment? = null//     充值金币
    @SuppressLint("SetTextI18n")
    private fun initViewData(info: DataInfoBean) {
        postInfo = info
        // 动态作者可以管理详情里的评论
        mTabFragment?.arguments?.putInt("userId", info.userId)
        mTabFragment?.userId = info.userId
        // The same key the comment fragment and the event filters use. It is passed to the like
        // request and to the @mention spans.
        val messageId = mContext.hashCode().toString()
        // Any non-zero isTop gives the highlighted frame. Background resource 0 removes it again.
        if (info.isTop != 0) {  //   0-否  1-是
            findViewById<LinearLayout>(R.id.content_info_layout_dongtai)
                .setBackgroundResource(R.drawable.dongtai_jiare_kuang)
        } else {
            findViewById<LinearLayout>(R.id.content_info_layout_dongtai).setBackgroundResource(0)
        }
        //    帖子作者头像
        setCircleImageUrl(findViewById(R.id.header_icon_img), info.headIcon)
        findViewById<CircleImageView>(R.id.header_icon_img).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            UserInfoActivity.newInstance(
                mContext,
                info.userId
            )
        }
        findViewById<TextViewApp>(R.id.name_text).text = info.nickname
        // The VIP icon is hidden when its URL is null or empty, but setImageURL is still called
        // with that value.
        findViewById<ImageView>(R.id.huiyuan_leixing_tip_img).visibility =
            if ("" == info.vipIcoUrl || null == info.vipIcoUrl) View.GONE else View.VISIBLE
        setImageURL(findViewById(R.id.huiyuan_leixing_tip_img), info.vipIcoUrl, 0)
        findViewById<TextViewApp>(R.id.hangye_tip_text_dongtai).visibility =
            if ("" == info.industry || null == info.industry) View.GONE else View.VISIBLE
        findViewById<TextViewApp>(R.id.hangye_tip_text_dongtai).text = info.industry ?: ""
        // The time view is filled but kept hidden.
        findViewById<TextViewApp>(R.id.time_text_bot).visibility = View.GONE
        findViewById<TextViewApp>(R.id.time_text_bot).text = info.createTime.timToLong().toSumTime()
        findViewById<TextViewApp>(R.id.city_text).text = info.userLocation ?: ""
        findViewById<TextViewApp>(R.id.city_text).visibility =
            if ("" == info.userLocation || null == info.userLocation) View.GONE else View.VISIBLE
        findViewById<ImageView>(R.id.shiming_tip_img).visibility = if (info.isRealName != 0) View.VISIBLE else View.GONE

        // Status 1 and 2 each get their own icon and label. Any other value gets no icon and the
        // "非官方认证" label, and is hidden only when it is exactly 0. So status 3 would show visibly
        // with the fallback text and no icon.
        findViewById<TextViewApp>(R.id.guanfang_renzheng_text).setCompoundDrawablesWithIntrinsicBounds(
            if (info.companyAuthStatus == 1) R.drawable.rz_gfrz
            else if (info.companyAuthStatus == 2) R.drawable.rz_gfrz_l else 0, 0, 0, 0
        )
        findViewById<TextViewApp>(R.id.guanfang_renzheng_text).text =
            if (info.companyAuthStatus == 1) "黄V认证"//     0-未认证 1-黄V 2-蓝V认证
            else if (info.companyAuthStatus == 2) "蓝V认证" else "非官方认证"
        findViewById<TextViewApp>(R.id.guanfang_renzheng_text).visibility =
            if (info.companyAuthStatus != 0) View.VISIBLE else View.GONE


        findViewById<TextViewApp>(R.id.tuiguang_tip_text_dongtai).text =
            if (info.isTop != 0) "推广中"//            0-未推广 1-推广中
            else "去推广"
        // The promotion button is shown only when the post's userId equals the signed-in user's
        // id. A tap opens the promotion dialog for info.postId.
        findViewById<TextViewApp>(R.id.tuiguang_tip_text_dongtai).visibility =
            if (info.userId == getUserId(mContext)) View.VISIBLE else View.GONE
        findViewById<TextViewApp>(R.id.tuiguang_tip_text_dongtai).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            val mFragmetTip = TuiguangInfoDialogFragment.newInstance(info.postId)
            mFragmetTip.show(mContext.supportFragmentManager, TuiguangInfoDialogFragment::class.java.name)
        }

        // Visible only when all three hold: not yet followed, not the viewer's own post, and
        // isPresentUser is 0. So while the button is visible, its text is always "关注".
        findViewById<TextViewApp>(R.id.guanzhu_tip_text_dongtai).visibility =
            if (info.isCare == 0//    0-未关注 1-已关注
                && getUserId(mContext) != info.userId
                && info.isPresentUser == 0
            ) {//    0-否 1-是
                View.VISIBLE
            } else {
                View.GONE
            }
        findViewById<TextViewApp>(R.id.guanzhu_tip_text_dongtai).text =
            if (info.isCare != 0) //    0-未关注 1-已关注
                "取关" else "关注"
        findViewById<TextViewApp>(R.id.guanzhu_tip_text_dongtai).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // The button itself is passed in so requestCareUser can update it. The result also
            // goes to the given observer.
            requestCareUser(mContext, this, info, 0,
                info.userId, (findViewById<TextViewApp>(R.id.guanzhu_tip_text_dongtai)), "",
                false, false,
                DongtaiInfoActivityInitViewData3Observer(info, this, mContext)
            )
        }
        // The delete icon is always hidden. Deletion is still reachable through the more menu's
        // TYPE_SHANCHU entry.
        findViewById<ImageView>(R.id.delete_tip_img).visibility = View.GONE
        findViewById<ImageView>(R.id.delete_tip_img).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            deleteTipDialog(info)
        }

        // Video posts take their media list from url, others from photo. The list from
        // getPhotoRealList is asserted non-null.
        val pat = if (info.isVideo != 0) info.url else info.photo
        val photoList = AppUtil.getPhotoRealList(pat)
        if (photoList!!.isEmpty()) {
            findViewById<RecyclerView>(R.id.recycler_view_photo).visibility = View.GONE
        } else {
            findViewById<RecyclerView>(R.id.recycler_view_photo).visibility = View.VISIBLE
            initMainPhotoRecyclerAdapter(findViewById(R.id.recycler_view_photo), photoList, info)
        }
        // Null content is treated as empty, which hides the text view.
        val contentStr = info.content ?: ""
        findViewById<ExpandTextView>(R.id.content_text).visibility =
            if (contentStr.isEmpty()) View.GONE else View.VISIBLE
        val paddingW = AppUtil.dp2px(12f)
        // The width is the screen minus 12dp on each side. At 1080px and density 3 that is 1080 −
        // 72 = 1008px.
        findViewById<ExpandTextView>(R.id.content_text).initWidth(AppUtil.getDisplayW() - (paddingW * 2))
        findViewById<ExpandTextView>(R.id.content_text).maxLines = Int.MAX_VALUE
        // info.isExpand chooses between the expanded and the collapsed rendering of the same text.
        if (info.isExpand) {
            findViewById<ExpandTextView>(R.id.content_text).setExpandText(contentStr)
        } else {
            findViewById<ExpandTextView>(R.id.content_text).setCloseText(contentStr)
        }
        findViewById<ExpandTextView>(R.id.content_text).setmButtonClickListener(
            DongtaiInfoActivityInitViewData5Listener(info, this, messageId)
        )
        val atListInfo = info.atInfo
        // atInfo is asserted non-null. The two lists are filled in step, so index i of the names
        // matches index i of the ids. The result replaces the text set just above, so this must
        // run after setExpandText or setCloseText.
        if (atListInfo!!.isNotEmpty()) {
            val aPersonStr = ArrayList<String>()
            val userIds = ArrayList<Int>()
            info.atInfo!!.forEach {
                aPersonStr.add("@" + it.userInfo.realNickname)
                userIds.add(it.userInfo.userId)
            }
            val at_tv_str_arr = aPersonStr.toTypedArray()
            val userIdsArr = userIds.toTypedArray()
            findViewById<ExpandTextView>(R.id.content_text).text =
                (AppUtil.putStrMultiAte(
                    findViewById<ExpandTextView>(R.id.content_text),
                    mContext,
                    at_tv_str_arr,
                    userIdsArr,
                    findViewById<ExpandTextView>(R.id.content_text).text,
                    messageId,
                    R.color.main_color
                ))
        }

        // Counts of zero or less show a word label instead. For example, praiseNum 0 shows "点赞"
        // and 7 shows "7".
        findViewById<TextViewApp>(R.id.pinglun_text).text =
            if (info.commentNum <= 0) "评论" else "" + info.commentNum
        findViewById<TextViewApp>(R.id.dianzan_text).text =
            if (info.praiseNum <= 0) "点赞" else "" + info.praiseNum
        findViewById<TextViewApp>(R.id.songliwu_text_dongtai).text = "送礼"
        findViewById<TextViewApp>(R.id.fenxiang_text_dongtai).text =
            if (info.forwardNum <= 0) "分享" else "" + info.forwardNum
        // The topic tag is hidden when topicId is 0 or the name is null or empty. A tap opens that
        // topic's screen.
        findViewById<TextViewApp>(R.id.huati_tip_text_dongtai).visibility =
            if (info.topicId == 0 || info.topicName == null || "" == info.topicName) View.GONE else View.VISIBLE
        findViewById<TextViewApp>(R.id.huati_tip_text_dongtai).text = info.topicName
        findViewById<TextViewApp>(R.id.huati_tip_text_dongtai).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            HuatiInfoActivity.newInstance(mContext, info.topicId)
        }

        // The selected state mirrors isPraise. requestLike receives the text, layout and icon so
        // it can update them after the request.
        findViewById<LinearLayout>(R.id.dianzan_layout).isSelected = info.isPraise != 0
        findViewById<LinearLayout>(R.id.dianzan_layout).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            requestLike(
                mContext, mContext as BaseView, info, 0, info.postId,
                (findViewById<TextViewApp>(R.id.dianzan_text)), messageId,
                findViewById(R.id.dianzan_layout),
                findViewById(R.id.dianzan_tip_img), false, "点赞"
            )
        }

        // Opens ChatActivityCustom with the author's nickname, the userId as a string and mode 2.
        findViewById<LinearLayout>(R.id.songliwu_layout_dongtai).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            ChatActivityCustom.newInstance(mContext as Activity, info.nickname, info.userId.toString(), 2)
        }
        // The top bar is hidden just long enough to capture the share area as a bitmap, and shown
        // again right after, so it is left out of the image. If the capture returns null, no
        // dialog opens.
        findViewById<LinearLayout>(R.id.fenxiang_layout).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            //----------生成分享图  start  ------------
            findViewById<LinearLayout>(R.id.dongtai_gengduo_layout_top).visibility = View.GONE
            val fxLayout = findViewById<LinearLayout>(R.id.content_info_layout_share)
            val mBitmap = AppUtil.loadBitmapFromViewNolayout(fxLayout)
            findViewById<LinearLayout>(R.id.dongtai_gengduo_layout_top).visibility = View.VISIBLE
            if (mBitmap != null) {
                val bitmapEvent = DongtaiFxTipDialogFragment.DongtaiBitmapEvent()
                bitmapEvent.bitmap = mBitmap
                bitmapEvent.info = info
                // Posted as a sticky event before the dialog is shown. Sticky delivery lets a
                // subscriber that registers later still receive the bitmap and post.
                EventBusUtil.postSticky(bitmapEvent)
            } else {
                return@setOnClickListener
            }
            //----------生成分享图  end 弹出分享选项界面  ------------
            val mFragmetTip = DongtaiFxTipDialogFragment.newInstance(info.postId)
            mFragmetTip.show(mContext.supportFragmentManager, DongtaiFxTipDialogFragment::class.java.name)
        }

        findViewById<LinearLayout>(R.id.more_layout).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.more_layout).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // The menu is anchored near the button's bottom-right. x = screenX − 80dp + width −
            // 16dp, and y = screenY − status bar + height − 8dp. At density 3 with x 900, width
            // 120, y 300, status bar 72 and height 120, that gives 732 and 324.
            val locations = IntArray(2)
            findViewById<LinearLayout>(R.id.more_layout).getLocationOnScreen(locations)
            val paddingW = AppUtil.dp2px(8f)
            val mFragmetTip = ChatMoreDialogFragment.newInstance(
                locations[0] - AppUtil.dp2px(80f) +  //   X :   原X坐标  -80dp
                        findViewById<LinearLayout>(R.id.more_layout).getWidth() - paddingW * 2,
                locations[1] - AppUtil.getStatusBarReal(mContext) + findViewById<LinearLayout>(R.id.more_layout)
                    .getHeight() - paddingW,
                (if (info.isPresentUser == 0) 0 else 1),//    0-否  1-是
                true
            )
            mFragmetTip.setMOnDismissListener(
                object : BaseDialogFragment.OnDismissListener {
                    // Type 0 starts the invite-config request and then the share chooser. The
                    // other types open report, blacklist or delete.
                    override fun onConfirmClick(type: Int) {
                        when (type) {
                            0 -> requestYaoqingConfigInfo(info, info.postId)
                            ChatMoreDialogFragment.TYPE_JUBAO -> JubaoActivity.newInstance(mContext, info.userId, 0, "举报")
                            ChatMoreDialogFragment.TYPE_LAHEI -> requestJiaruheimingdan(info)
                            ChatMoreDialogFragment.TYPE_SHANCHU -> deleteTipDialog(info)
                        }
                    }
                }
            )
            mFragmetTip.show(mContext.supportFragmentManager, ChatMoreDialogFragment::class.java.name)
        }

        // Starts from the loaded commentNum. Later changes arrive through the operateType 3 event.
        findViewById<TextViewApp>(R.id.comment_num_tip_text).text = "评论(" + info.commentNum + ")"
    }

    /**
     * Asks for confirmation first. Only onConfirmClick sends laheiPerson with the author's id as
     * toUserId.
     */
    fun requestJiaruheimingdan(info: DataInfoBean) {
        val tip = "确定加入黑名单吗？"
        val mFragmetTip1 = AppTipDialogFragment.newInstance(
            tip, "黑名单", R.color.gray_3, true,
            true, "确定", "取消"
        )
        mFragmetTip1.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick() {
                mContext.showDialogLoading(true)
                val requestInfo = BaseRequestBody.ChatRoomInfo()
                val userId = info.userId
                requestInfo.toUserId = userId.toString()
                val observable = BaseRequestUtil.httpApi.laheiPerson(requestInfo)
                BaseRequestUtil.requestApiEntity(
                    observable,
                    mContext,
                    this@DongtaiInfoActivity,
                    object : HttpObserver<JPushBean>(mContext) {
                        override fun next(result: BaseResponse<JPushBean>) {
                            mContext.showDialogLoading(false)
                            showToast(mContext as Activity, result.msg)
                            // This screen's subscriber handles only operateType 3. This
                            // operateType 1 event with the same key is therefore left to other
                            // subscribers of AdapterRefreshEvent.
                            val eventMsg = AdapterRefreshEvent()
                            eventMsg.eventType = mContext.hashCode().toString()
                            eventMsg.operateType = 1
                            EventBusUtil.post(eventMsg)
                        }

                        override fun error(errorInfo: String?) {
                            mContext.showDialogLoading(false)
                            showToast(mContext as Activity, errorInfo)
                        }
                    }
                )
            }
        })
        mFragmetTip1.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    /**
     * Rebuilds the dots from scratch: one 6dp square per item, each with a 6dp left margin, and
     * only lastPosition selected. mList must not be null. With one item or none, the row becomes
     * INVISIBLE, so it keeps its space.
     */
    private fun initPointLayout(mList: ArrayList<*>?, point_layout: LinearLayout, lastPosition: Int) {
        point_layout.removeAllViews()
        val lp = AppUtil.dp2px(6f)
        for (i in mList!!.indices) {
            val pointImg = ImageView(mContext)
            pointImg.setBackgroundResource(R.drawable.photo_point_selector)
            val pointlp = LinearLayout.LayoutParams(lp, lp)
            pointImg.isSelected = i == lastPosition
            pointlp.leftMargin = lp
            pointImg.layoutParams = pointlp
            point_layout.addView(pointImg)
            LogUtil.show("index:" + i + "  lastPosition:" + lastPosition + "  point_layout.addView", "addOnScrollListener")
        }
        point_layout.visibility = if (point_layout.childCount > 1) View.VISIBLE else View.INVISIBLE
        LogUtil.show("point_layout.childCount:" + point_layout.childCount, "addOnScrollListener")
    }


    /**
     * Opens the gift picker for the post author. Its three callbacks cover recharge, a chosen
     * gift, and a typed result that is ignored.
     */
    private fun sendGiftDialog(info: DataInfoBean) {
        val dialog = SendGiftDialogFragment.newInstance(0, 0, info.userId)
        dialog.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick() {
                // The no-argument confirm opens the coin recharge dialog on top, after
                // setClearAlpha(false).
                dialog.setClearAlpha(false)
                openChongzhiJinbiDialog()//    弹出金币充值界面
            }

            // Inside this callback, info is the picked bean, which shadows the post. So
            // conversationId is taken from the gift bean's userId.
            override fun onConfirmClick(info: BaseDataBean) {
                if (info is GiftListInfoBean.GiftListBean) {
                    val messageEvent = ChatActivityCustom.SendGiftInfoEvent()
                    messageEvent.conversationId = (info.userId).toString()
                    messageEvent.giftInfo = info
                    EventBusUtil.post(messageEvent)
                    showToastCenterText(mContext as Activity, "礼物已送出")
                }
            }

            override fun onConfirmClick(type: Int, info: BaseDataBean) {
            }
        })
        dialog.show(mContext.supportFragmentManager, SendGiftDialogFragment::class.java.name)
    }

    /**
     * Returns early when a recharge dialog already exists and is showing. A dialog that exists but
     * is not showing is replaced.
     */
    private fun openChongzhiJinbiDialog() {
        if (null != mFragmentChongzhiTip && null != mFragmentChongzhiTip!!.dialog && mFragmentChongzhiTip!!.dialog!!.isShowing) {
            return
        }
        LogUtil.show("openChongzhiJinbiDialog", "openChongzhiJinbiDialog")
        mFragmentChongzhiTip = ChongzhiTipDialogFragment.newInstance()
        if (mFragmentChongzhiTip != null) {
            mFragmentChongzhiTip!!.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick() {
                    // Confirming opens the list screen with type 17 and the wallet title.
                    ViewPagerListActivity.newInstance(mContext, 17, "我的钱包")
                }

                override fun onDestroy() {
                    mFragmentChongzhiTip = null
                }
            })
        }
        mFragmentChongzhiTip?.show(mContext.supportFragmentManager, ChongzhiTipDialogFragment::class.java.name)
    }


    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    val mHandler = Handler(Looper.getMainLooper())

    /**
     * Chooses the grid span and the cell size from the item count, and writes the size into
     * outInfo's imgWidth and imgHeight for MainPhotoAdapter. maxWidth is the screen minus 24dp of
     * margin and 12dp of padding. At 1080px and density 3 that is 972px.
     */
    private fun initMainPhotoRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<String>, outInfo: DataInfoBean): BaseRecyclerAdapter<String> {
        // 图片尺寸异步获取后需要刷新此适配器
        var photoAdapter: BaseRecyclerAdapter<String>? = null
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.clipToPadding = false
        val paddingH = AppUtil.dp2px(6f)
        recyclerView.setPadding(paddingH, 0, paddingH, 0)
        val paddingW = AppUtil.dp2px(12f)
        val maxWidth = AppUtil.getDisplayW() - paddingW * 2 - paddingH * 2

        var spanCount = 2
        when (list.size) {
            1 -> {
                spanCount = 1
                outInfo.imgWidth = min(outInfo.imgWidth, maxWidth)
                // With a single item the height is capped at 66% of maxWidth, for example 641px.
                val maxHeight = (maxWidth * 0.660f).toInt()
                outInfo.imgHeight = maxHeight
                LogUtil.show("TOP list.size:" + list.size + "   outInfo.imgWidth:" + outInfo.imgWidth + "  outInfo.imgHeight:" + outInfo.imgHeight + "  ", "photoPathCallback")
                // A stored width of 0 means the size is unknown. The image is then loaded to
                // measure it, and for video the thumbnail suffix is appended to the URL first.
                if (0 == outInfo.imgWidth) {
                    val picUrl = if (outInfo.isVideo != 0) list[0] + getOssVodThumb() else list[0]
                    getBitmapByUrl(
                        mContext,
                        picUrl,
                        object : PhotoPathCallBack {
                            override fun photoPathCallback(width: Int, height: Int) {
                                if (width > 0 && height > 0) {
                                    // The result keeps the aspect ratio within both caps. A
                                    // 2000×1500 image becomes 972×641 because the height hits its
                                    // cap, and 600×400 stays 600×400. If the size is invalid, the
                                    // stored values stay as they are.
                                    outInfo.imgWidth = min(width, maxWidth)
                                    outInfo.imgHeight = min(outInfo.imgWidth * height / width, maxHeight)
                                }
                                // The adapter is assigned further down. The safe call skips the
                                // refresh if this callback fires before that assignment.
                                photoAdapter?.notifyDataSetChanged()
                            }
                        }
                    )
                }
            }
            2 -> {
                // Two items: two columns, each 486px wide and 379px tall with maxWidth 972.
                outInfo.imgWidth = maxWidth / 2
                outInfo.imgHeight = (outInfo.imgWidth * 0.780f).toInt()
            }
            3 -> {
                // Three items: 324px wide and 265px tall (324 × 0.82, truncated).
                spanCount = 3
                outInfo.imgWidth = maxWidth / 3
                outInfo.imgHeight = (outInfo.imgWidth * 0.820f).toInt()
            }
            else -> {
                // Four or more items use square 324px cells in three columns.
                spanCount = 3
                outInfo.imgWidth = maxWidth / 3
                outInfo.imgHeight = outInfo.imgWidth
            }
        }
        // The 4dp spacing is passed to the adapter.
        val photoSize = StringUtil.dp2px(4f)
        val adapter = MainPhotoAdapter(list, outInfo, photoSize, mContext)
        photoAdapter = adapter
        adapter.setOnItemClickListener(MainPhotoItemClickListener())
        val gridLayoutManager = GridLayoutManager(mContext, spanCount)
        gridLayoutManager.orientation = RecyclerView.VERTICAL
        // A change duration of 0 makes the refresh after the size arrives redraw without a fade.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = adapter
        return adapter
    }


    /**
     * The post is only deleted after the confirmation dialog's confirm.
     */
    fun deleteTipDialog(info: DataInfoBean) {
        val tipStr = "确定删除动态吗？"
        val mFragmetTip = AppTipDialogFragment.newInstance(tipStr)
        mFragmetTip.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick() {
                requestDeleteData(info.postId)
            }
        })
        mFragmetTip.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    /**
     * The parameter shadows the objectId field and carries the postId. On success it posts
     * PublishSucessEvent and then finishes this screen.
     */
    private fun requestDeleteData(objectId: Int) {
        mContext.showDialogLoading(true)

        val requestInfo = BaseRequestBody.FabuShequInfo()
        requestInfo.postId = objectId.toString()

        val observable = BaseRequestUtil.httpApi.deleteShequ(requestInfo)

        BaseRequestUtil.requestApiString(
            observable, mContext, this,
            object : HttpObserver<String>(mContext) {
                override fun next(result: BaseResponse<String>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@DongtaiInfoActivity, null, 1)
                    showToastCenterText(mContext as Activity, result.msg)

                    EventBusUtil.post(FabuPhotoVodActivity.PublishSucessEvent())
                    this@DongtaiInfoActivity.finish()
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@DongtaiInfoActivity, errorInfo, null, 1)
                }
            }
        )
    }

    /**
     * A non-empty shareUrl is stored in the global Constant.YAOQING_SHARE_URL_DONGTAI before the
     * chooser opens. A null payload or an empty URL only hides the loading dialog.
     */
    private fun requestYaoqingConfigInfo(dongtaiInfo: DataInfoBean, postId: Int) {
        mContext.showDialogLoading(true)
        val observable: Observable<BaseResponse<KindInfoBean>> = BaseRequestUtil.httpApi.yaoqingConfigDongtai(postId)
        BaseRequestUtil.requestApiEntity(observable, mContext, this,
            object : HttpObserver<KindInfoBean>(mContext) {
                override fun next(result: BaseResponse<KindInfoBean>) {
                    mContext.showDialogLoading(false)
                    val data = result.data
                    if (data != null) {
                        if (!data.shareUrl.isNullOrEmpty()) {
                            Constant.YAOQING_SHARE_URL_DONGTAI = data.shareUrl
                            fenxiangDongtai(dongtaiInfo, postId)
                        }
                    }
                }

                override fun error(errorInfo: String?) {
                    mContext.showDialogLoading(false)
                    showToast(mContext as Activity, errorInfo)
                }
            }
        )
    }

    /**
     * Type 1 shares the link built from the global URL plus postId. Types 2 and 3 send a chat
     * message to RESULT_GIFT_USER_ID, and it is read at the moment of the tap.
     */
    private fun fenxiangDongtai(dongtaiInfo: DataInfoBean, postId: Int) {
        //        1：站外渠道，2：聊天动态，3：房间动态
        val dialog = RoomFenxiangDialogFragment.newInstance(1)
        dialog.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick(type: Int) {
                when (type) {
                    1 -> AppUtil.fenxiang(mContext, "", "", Constant.YAOQING_SHARE_URL_DONGTAI + postId, postId.toString())
                    2 -> requestFenxiangRoom(dongtaiInfo, RoomFenxiangDialogFragment.RESULT_GIFT_USER_ID)
                    3 -> requestFenxiangRoom(
                        dongtaiInfo, RoomFenxiangDialogFragment.RESULT_GIFT_USER_ID,
                        "[邀请加入房间]", "已分享房间号"
                    )
                }
            }
        })
        dialog.show(mContext.supportFragmentManager, RoomFenxiangDialogFragment::class.java.name)
    }

    /**
     * Sends the post as a chat message. The outer message type is "5", and its content is the JSON
     * of an ext bean with msgType 101, the label text and the whole post.
     */
    private fun requestFenxiangRoom(
        dongtaiInfo: DataInfoBean, userId: Int,
        content: String = "[分享动态]", tipStr: String = "已分享动态"
    ) {
        mContext.showDialogLoading(true)
        val requestInfo = BaseRequestBody.DeleteChatInfo()
        requestInfo.receiveUserId = userId.toString()// 用户ID
        requestInfo.msgType = 5.toString()// 消息类型
        val extBean = ChatInfoExtBean()
        extBean.msgType = 101
        extBean.content = content
        extBean.dongtaiInfo = dongtaiInfo
        requestInfo.content = AppUtil.toJsonCustom(extBean)

        val observable: Observable<BaseResponse<ChatInfoBean>> = BaseRequestUtil.httpApi.sendChatContent(requestInfo)
        // This uses mContext cast to BaseView as the request's view, where the other requests pass
        // this.
        BaseRequestUtil.requestApiEntity(observable, mContext, mContext as BaseView,
            object : HttpObserver<ChatInfoBean>(mContext) {
                override fun next(result: BaseResponse<ChatInfoBean>) {
                    mContext.showDialogLoading(false)
                    showToast(mContext as Activity, tipStr)
                }

                override fun error(errorInfo: String?) {
                    mContext.showDialogLoading(false)
                    showToast(mContext as Activity, errorInfo)
                }
            }
        )
    }


    /**
     * Clears the list first, so calling this again does not stack pages. The single comment
     * fragment is keyed to this instance's hash and objectId, and offscreenPageLimit is set to the
     * page count, which is 1.
     */
    private fun initViewpager() {
        mList.clear()
        mTabFragment = CommentListFragment.newInstance(
            mContext.hashCode().toString(), objectId,
            0, 0, 0, 0, false, true, false, true
        )
        mList.add(mTabFragment!!)
        findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(supportFragmentManager, mList)
        findViewById<ViewPager>(R.id.viewpager).adapter = mAdapter
    }

    /**
     * Declared after initViewpager in the source, but property initializers run at construction.
     * The list therefore exists before initView calls initViewpager.
     */
    private val mList: ArrayList<BaseFragment> = ArrayList()

    fun setAppbarHeight(isCalcMaxScrollH: Boolean) {
    }

}
