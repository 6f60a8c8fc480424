/*
 * Shows the detail screen for one news item whose id arrives in the launching intent. initView
 * sets up the collapsing header and the comment bar, creates the single comment-list page, then
 * starts the request whose result initViewData binds to the title, HTML body, time, like and share
 * controls. The string form of mContext.hashCode() is passed as a tag to the comment fragment and
 * to the like helper. The EventBus handlers use that tag, or the news id, to accept only updates
 * meant for this screen. Private helpers build share payloads for WeChat and send the item as an
 * in-app chat message.
 */
package jalrozo.hzy.app.renmai

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.umeng.socialize.bean.SHARE_MEDIA
import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.basbean.AdapterRefreshEvent
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.ChatInfoExtBean
import hzy.app.networklibrary.basbean.DataInfoBean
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
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.getUrl
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.shareContent
import hzy.app.networklibrary.util.toSumTime
import hzy.app.networklibrary.util.timToLong
import hzy.app.networklibrary.util.getOssVodThumb
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.MyToolbar
import hzy.app.networklibrary.view.TextViewApp
import java.util.ArrayList
import kotlin.math.abs
import jalrozo.hzy.app.R
import jalrozo.hzy.app.base.AppBaseActivity
import jalrozo.hzy.app.chatroom.RoomFenxiangDialogFragment
import jalrozo.hzy.app.faxian.XinwenFxTipDialogFragment
import jalrozo.hzy.app.html.HtmlUtil
import jalrozo.hzy.app.util.requestLikeXinwen
import jalrozo.hzy.app.video.TxVideoPlayFragment
import jalrozo.hzy.app.video.comment.CommentListFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class XinwenInfoActivity : AppBaseActivity() {
    /**
     * Last item returned by requestData. It stays null until the first successful response, and
     * the share-count handler relies on that null to choose its fallback.
     */
    private var newsInfo: DataInfoBean? = null

    /**
     * Stays 0 when the intent has no "objectId" extra. The same value drives the detail request,
     * the comment fragment and share-event matching.
     */
    private var objectId = 0//新闻id

    /**
     * Flipped by the app bar listener when the collapse threshold is crossed. In this class it is
     * only written and logged.
     */
    private var isExpand = true //默认是展开状态
    private var isFirstResume = true

    companion object {
        /**
         * Starts the activity directly instead of returning an instance, so callers only need a
         * Context and the news id.
         */
        fun newInstance(mContext: Context, objectId: Int) {
            mContext.startActivity(
                Intent(
                    mContext,
                    XinwenInfoActivity::class.java
                ).putExtra("objectId", objectId)
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.renmai_activity_xinwen_info
    }

    override fun getEmptyLayout(): View? {
        return findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The field's current value, 0, is the fallback. The id is read before super.onCreate so
        // it is already set when any base-class setup runs.
        objectId = intent.getIntExtra("objectId", objectId)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        findViewById<LayoutHeader>(R.id.layout_header).setTitle("")
        AppUtil.setFullScreenAndMarginImmersion(
            immersionBar(),
            mContext,
            findViewById(R.id.layout_header_view_temp),
            true,
            true
        )
        findViewById<MyToolbar>(R.id.toolbar).setTouchEnable(false)
        // Collapse threshold measured from the fully collapsed end. For example, at density 3 this
        // is 300px, and with a totalScrollRange of 900px the bar counts as collapsed once the
        // absolute offset reaches 600.
        val halfTotalScrollRange =
            AppUtil.dp2px(100f)
        findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            LogUtil.show(
                "=======verticalOffset=====" + verticalOffset
                        + "=======appBarLayout.totalScrollRange:" + appBarLayout.totalScrollRange
                , "offset"
            )
            // AppBarLayout reports an offset of 0 when fully expanded and more negative values as
            // it collapses, so abs() gives the scrolled distance. The isExpand checks make each
            // transition log only once.
            if (abs(verticalOffset) >= (appBarLayout.totalScrollRange - halfTotalScrollRange)) {
                //完全折叠
                if (isExpand) {
                    isExpand = false
                    LogUtil.show("完全折叠", "expand")
                }
            } else {
                //展开
                if (!isExpand) {
                    isExpand = true
                    LogUtil.show("展开", "expand")
                }
            }
        }
        findViewById<CircleImageView>(R.id.header_icon_img_mine).setCircleImageUrl(
            getUrl(
                mContext
            )
        )
        findViewById<TextViewApp>(R.id.pinglun_tip_text).setText("聪明的我有话想说...")
        // Taps are debounced by isFastClick. If the comment fragment has not been created, the
        // safe-call skips the tap. Otherwise the fragment opens its input dialog with 0 and the
        // localized prompt.
        findViewById<LinearLayout>(R.id.pinglun_text_dialog).setOnClickListener {
            if (!AppUtil.isFastClick()) {
                mTabFragment?.run {
                    initPinglunDialog(0, this@XinwenInfoActivity.getString(R.string.canyu_pinglun_str))
                }
            }
        }

        // The pager is built before the request starts, so mTabFragment exists before any
        // comment-bar tap or count event arrives.
        initViewpager()
        initData()
    }

    fun setAppbarHeight(isCalcMaxScrollH: Boolean) {
    }

    override fun onResume() {
        super.onResume()
        isFirstResume = false
    }

    private fun initData() {
        // Covers the view from getEmptyLayout with a loading state until requestData reports
        // success or error.
        showEmptyLoading()
        requestData()
    }

    /**
     * Repeats the first-load path, including the loading state, so a failed load can be retried
     * with the same objectId.
     */
    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    private fun requestData() {
        val observable = BaseRequestUtil.httpApi.xinwenInfo(objectId)
        BaseRequestUtil.requestApiEntity(
            observable,
            mContext,
            this,
            object : HttpObserver<DataInfoBean>(mContext) {
                override fun next(t: BaseResponse<DataInfoBean>) {
                    // Shared success handling runs first. When t.data is null, nothing is bound
                    // and the views keep their layout defaults.
                    BaseRequestUtil.nextInfoCommon(mContext, this@XinwenInfoActivity, null)
                    val info = t.data
                    info?.run {
                        initViewData(info)
                    }
                }

                override fun error(errorInfo: String?) {
                    // Failures go to the shared error handler with this activity as the view, so
                    // retry() can be called again later.
                    BaseRequestUtil.errorInfoCommon(mContext, this@XinwenInfoActivity, errorInfo, null)
                }
            })
    }

    /**
     * 更新列表信息数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: AdapterRefreshEvent) {
        // Only events tagged with this screen's hashCode string are handled. That is the tag given
        // to CommentListFragment, so counts from other screens are ignored.
        if (event.eventType == mContext.hashCode().toString()) {
            when (event.operateType) {
                // 3、评论数量
                3 -> {
                    // For operateType 3 the new comment count arrives in resultBean.collectNum.
                    // Both the tab label and the bottom counter are refreshed with it.
                    val commentNum = event.resultBean.collectNum
                    findViewById<TextViewApp>(R.id.comment_num_tip_text).setText("评论($commentNum)")
                    findViewById<TextViewApp>(R.id.pinglun_text_xinwen).setText(commentNum.toString())
                }

                else -> {
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: TxVideoPlayFragment.FenxiangNumEvent) {
        //分享次数更新
        if (event.vodId != 0 && this.objectId == event.vodId) {
            // Increments newsInfo.forwardNum in place and shows the new value. For example, 4 is
            // stored and shown as 5. If the item has not loaded yet, "1" is shown and nothing is
            // stored. The vodId check above skips events carrying 0 or another item's id.
            findViewById<TextViewApp>(R.id.fenxiang_text_xinwen).setText(
                "${newsInfo?.run { ++forwardNum }
                    ?: 1}"
            )
        }
    }

    private fun initViewData(info: DataInfoBean) {
        // Kept so the share-count handler can increment forwardNum on the same object.
        this.newsInfo = info
        //标题
        findViewById<TextViewApp>(R.id.title_text_xinwen).setText(info.title)
        //内容
        val tag = mContext.hashCode().toString()
        // The body is treated as HTML whose links open in a web view. A null content becomes an
        // empty string.
        findViewById<TextViewApp>(R.id.content_text_xinwen).setText(
            HtmlUtil.setTextLinkOpenByWebView(
                mContext,
                info.content ?: "",
                findViewById<TextViewApp>(R.id.content_text_xinwen),
                true,
                true
            )
        )
        //时间
        findViewById<TextViewApp>(R.id.time_text_xinwen).setText(toSumTime(info.createTime.timToLong()))
        //评论数
        findViewById<TextViewApp>(R.id.pinglun_text_xinwen).setText(info.commentNum.toString())
        //点赞
        findViewById<TextViewApp>(R.id.dianzan_text_xinwen).setText(info.praiseNum.toString())
        // Any non-zero isPraise marks the like control as selected.
        findViewById<LinearLayout>(R.id.dianzan_layout_xinwen).setSelected(info.isPraise != 0)
        findViewById<LinearLayout>(R.id.dianzan_layout_xinwen).setOnClickListener {
            if (!AppUtil.isFastClick()) {
                // The helper receives the item, its newsId, the count text, the like layout, the
                // tip image and the screen tag, plus the fixed 0, false and "" arguments.
                requestLikeXinwen(
                    mContext,
                    mContext as BaseView,
                    info,
                    0,
                    info.newsId,
                    findViewById<TextViewApp>(R.id.dianzan_text_xinwen),
                    tag,
                    findViewById<LinearLayout>(R.id.dianzan_layout_xinwen),
                    findViewById<ImageView>(R.id.dianzan_tip_img_xinwen),
                    false,
                    ""
                )
            }
        }
        //分享
        findViewById<TextViewApp>(R.id.fenxiang_text_xinwen).setText("分享")
        // A sticky event is posted before the dialog is shown. EventBus keeps sticky events for
        // subscribers that register later, so the dialog can receive the item it needs for the
        // share image.
        findViewById<LinearLayout>(R.id.fenxiang_layout_xinwen).setOnClickListener {
            if (!AppUtil.isFastClick()) {
                //传递用于生成分享图片的新闻数据
                EventBusUtil.postSticky(XinwenFxTipDialogFragment.XinwenBitmapEvent().apply {
                    this.info = info
                })
                XinwenFxTipDialogFragment.newInstance(info.newsId)
                    .show(
                        mContext.supportFragmentManager,
                        XinwenFxTipDialogFragment::class.java.name
                    )
            }
        }
        //评论数量
        findViewById<TextViewApp>(R.id.comment_num_tip_text).setText("评论(${info.commentNum})")
    }

    /**
     * 发动态分享
     */
    private fun requestYaoqingConfigInfo(dongtaiInfo: DataInfoBean, newsId: Int) {
        // The loading dialog is closed on both paths. When the returned shareUrl is null or empty,
        // nothing else happens after the dialog closes.
        mContext.showDialogLoading(true)
        val observable =
            BaseRequestUtil.httpApi.yaoqingConfigDongtai(newsId)
        BaseRequestUtil.requestApiEntity(
            observable,
            mContext,
            this,
            object : HttpObserver<KindInfoBean>(mContext) {
                override fun next(t: BaseResponse<KindInfoBean>) {
                    mContext.showDialogLoading(false)
                    t.data?.apply {
                        if (!this.shareUrl.isNullOrEmpty()) {
                            // Stored in a process-wide field, which fenxiangDongtai reads as the
                            // link to share.
                            Constant.YAOQING_SHARE_URL_DONGTAI = this.shareUrl
                            fenxiangDongtai(dongtaiInfo, newsId)
                        }
                    }
                }

                override fun error(errorInfo: String?) {
                    mContext.showDialogLoading(false)
                    mContext.showToast(errorInfo)
                }
            })
    }

    private fun fenxiangDongtai(dongtaiInfo: DataInfoBean, newsId: Int) {
        val fragment = RoomFenxiangDialogFragment.newInstance(1)
        fragment.setMOnDismissListener(object :
            BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick(type: Int) {
                // A fixed title is used when the item has no content text.
                val title: String = if (dongtaiInfo.content.isNullOrEmpty()) {
                    "流动梦工厂"
                } else {
                    dongtaiInfo.content
                }
                // Video items take their media from url and others from photo. Only the first
                // entry of the parsed list is used. For video, getOssVodThumb() is appended to it,
                // and an empty list leaves img as "".
                val file = if (dongtaiInfo.isVideo != 0) {
                    dongtaiInfo.url
                } else {
                    dongtaiInfo.photo
                }
                val list = AppUtil.getPhotoRealList(file)
                var img = ""
                if (list.isNotEmpty()) {
                    img = if (dongtaiInfo.isVideo != 0) {
                        list[0] + getOssVodThumb()
                    } else {
                        list[0]
                    }
                }
                // For type 1 the content is passed first and the fixed text second; for type 2 the
                // two arguments are swapped. Any other type shares nothing.
                when (type) {
                    //微信好友
                    1 -> {
                        shareContent(
                            mContext,
                            SHARE_MEDIA.WEIXIN,
                            Constant.YAOQING_SHARE_URL_DONGTAI,
                            title,
                            "流动梦工厂",
                            img,
                            false,
                            newsId,
                            getUserId(mContext),
                            1
                        )
                    }
                    //朋友圈
                    2 -> {
                        shareContent(
                            mContext,
                            SHARE_MEDIA.WEIXIN_CIRCLE,
                            Constant.YAOQING_SHARE_URL_DONGTAI,
                            "流动梦工厂",
                            title,
                            img,
                            false,
                            newsId,
                            getUserId(mContext),
                            1
                        )
                    }
                }
            }
        })
        fragment.show(mContext.supportFragmentManager, RoomFenxiangDialogFragment::class.java.name)
    }

    /**
     * 分享动态
     */
    private fun requestFenxiangRoom(
        dongtaiInfo: DataInfoBean,
        userId: Int,
        str: String = "[分享动态]",
        tipStr: String = "已分享动态"
    ) {
        mContext.showDialogLoading(true)
        // The outer message has type "5", and its content is the JSON of an extension body. That
        // body has type 101, carries the item, and uses str as the preview title shown in chat
        // lists.
        val info = BaseRequestBody.DeleteChatInfo().apply {
            receiveUserId =
                userId.toString()
            msgType = "5"
            val body = ChatInfoExtBean().apply {
                msgType = 101
                content = str//用来列表预览的消息标题
                setDongtaiInfo(dongtaiInfo)
            }
            content = AppUtil.toJsonCustom(body)
        }
        val observable = BaseRequestUtil.httpApi.sendChatContent(info)
        BaseRequestUtil.requestApiEntity(
            observable,
            mContext,
            mContext as BaseView,
            object : HttpObserver<ChatInfoBean>(mContext) {
                override fun next(t: BaseResponse<ChatInfoBean>) {
                    // After the shared success handling, the tipStr toast is shown and the share
                    // is reported for this newsId with channel 1 and a fixed label.
                    BaseRequestUtil.nextInfoCommon(mContext, mContext as BaseView, null, 1)
                    mContext.showToastCenterText(tipStr)
                    mContext.shareResult(dongtaiInfo.newsId, getUserId(mContext), 1, "应用内好友")
                }

                override fun error(errorInfo: String?) {
                    // The shared error handler receives the same trailing 1 as the success path.
                    BaseRequestUtil.errorInfoCommon(mContext, mContext as BaseView, errorInfo, null, 1)
                }
            })

    }

    private var mAdapter: FragmentAdapter? = null
    /**
     * Holds the single comment page. It is cleared before refilling so repeated calls never
     * duplicate pages.
     */
    private val mList = ArrayList<BaseFragment>()
    private var mTabFragment: CommentListFragment? = null
    private fun initViewpager() {
        mList.clear()
        // The screen tag and objectId identify this item's comments, and the tag makes count
        // events come back to eventInfo.
        mTabFragment = CommentListFragment.newInstance(
            mContext.hashCode().toString(),
            objectId, 0, 0, 0, 0, false, true, false, true, 1
        )
        mList.add(mTabFragment!!)
        // The limit equals the page count, so the single comment page is always kept alive.
        findViewById<ViewPager>(R.id.viewpager).setOffscreenPageLimit(mList.size)
        mAdapter = FragmentAdapter(this.supportFragmentManager, mList)
        findViewById<ViewPager>(R.id.viewpager).setAdapter(mAdapter)
    }


}
