/*
 * Shows a paged feed of posts in a RecyclerView, and entryType from the arguments picks which
 * server list fills it (recommended, followed users, one user, a topic's hot or newest posts, or
 * search). onCreate reads the arguments, the root layout is built at once or when the page becomes
 * visible, and requestData fetches a page that initViewData merges into mList using the inherited
 * pageNum and isLastPage. EventBus handlers edit entries of mList on the main thread and redraw
 * rows with a payload. Share, blacklist, delete and gift actions open dialogs whose confirm
 * callbacks send requests and then update mList or open further screens.
 */
package jalrozo.hzy.app.faxian

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.AdapterRefreshEvent
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.ChatInfoExtBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.Constant
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.StringUtil
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.getOssVodThumb
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.image.getBitmapByUrl
import hzy.app.networklibrary.view.TextViewApp

import java.util.ArrayList

import kotlin.jvm.internal.Ref
import kotlin.math.abs

import kotlinx.android.synthetic.main.faxian_fragment_dongtai_list.view.*

import jalrozo.hzy.app.R
import jalrozo.hzy.app.chatroom.RoomFenxiangDialogFragment
import jalrozo.hzy.app.common.AppTipDialogFragment
import jalrozo.hzy.app.common.ViewPagerListActivity
import jalrozo.hzy.app.custom.ChatActivityCustom
import jalrozo.hzy.app.custom.ChongzhiTipDialogFragment
import jalrozo.hzy.app.custom.SendGiftDialogFragment
import jalrozo.hzy.app.mine.UserInfoFragment
import jalrozo.hzy.app.video.TxVideoPlayFragment

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 社区列表界面
 * 同一个类,通过不同的entryType确定列表数据
 */
class DongtaiListFragment : BaseFragment() {
    /**
     * The SwipeRefreshLayout-style container is the view the base class swaps for its loading,
     * empty and error states.
     */
    override fun getEmptyLayout(): View = mView.srl

    companion object {
        const val ENTRY_TYPE_TUIJIAN = 0
        const val ENTRY_TYPE_GUANZHU = 1
        const val ENTRY_TYPE_FROM_USER_INFO = 2
        const val ENTRY_TYPE_TOPIC_INFO_REMEN = 3
        const val ENTRY_TYPE_TOPIC_INFO_ZUIXIN = 4
        const val ENTRY_TYPE_FROM_MINE = 5
        const val ENTRY_TYPE_SEARCH = -10
        const val REFRESH_COMMENT_NUM = "refreshCommentNum"

        /**
         * The values are stored as arguments and read back in onCreate. The default userId of 0
         * keeps requestData off the per-user endpoint even for the user-info and mine entry types.
         */
        fun newInstance(entryType: Int, userId: Int = 0, isDelayLoad: Boolean = true): DongtaiListFragment {
            val fragment = DongtaiListFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putInt("userId", userId)
            bundle.putBoolean("isDelayLoad", isDelayLoad)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var entryType = 0 //0为社区列表 1为关注列表
    private var isSearch = false
    private var userId = 0
    private var isDelayLoad = true
    private var isFirstResume = true
    /**
     * These predicates test raw numbers that match the companion constants: 3 and 4 are the topic
     * tabs, 2 is user info, 5 is mine, and 0 or 1 count as the main tabs.
     */
    private fun isFromTopicInfo() = entryType == 3 || entryType == 4
    private fun isFromTopicInfoRemen() = entryType == 3
    private fun isFromTopicInfoZuixin() = entryType == 4
    private fun isFromUserInfo() = entryType == 2
    private fun isFromMine() = entryType == 5
    private fun isFromGuanzhu() = entryType == 1
    private fun isFromMain() = entryType == 0 || entryType == 1

    /**
     * Public so that row binding outside this class can reach the adapter; every redraw of mList
     * goes through it.
     */
    var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null
    private var mAdapterHydt: BaseRecyclerAdapter<PersonInfoBean>? = null
    private val mList = ArrayList<DataInfoBean>()
    /**
     * Bound to the main looper, so posted list edits run on the UI thread after the current event
     * has returned.
     */
    val mHandler = Handler(Looper.getMainLooper())
    private val mListHydt = ArrayList<PersonInfoBean>()
    private var mViewTop: DongtaiTopViewLayout? = null
    /**
     * Kept so that openChongzhiJinbiDialog can tell whether a top-up prompt is already showing;
     * its onDestroy callback clears it.
     */
    private var mFragmentChongzhiTip: ChongzhiTipDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            isDelayLoad = getBoolean("isDelayLoad")
            entryType = getInt("entryType")
            userId = getInt("userId")
            // The search entry type starts with isSearch true, so initData skips the first load
            // and waits for requestSearchData.
            isSearch = entryType == ENTRY_TYPE_SEARCH
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // With delayed loading the root layout is built only while the page is visible to the
        // user; setUserVisibleHint builds it later otherwise.
        if (isDelayLoad) {
            if (isUserVisible()) {
                initRootLayout()
            }
        } else {
            initRootLayout()
        }
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Returns early while isInitView() is false; onCreateView handles the visible case at that
        // point instead.
        if (!isInitView()) {
            return
        }
        if (isUserVisible() && !isInitRoot()) {
            initRootLayout()
        }
    }


    /**
     * Shows the friends strip and fills mListHydt with ten empty PersonInfoBean placeholders
     * before redrawing its adapter.
     */
    private fun initViewTop() {
        mViewTop?.apply {
            findViewById<LinearLayout>(R.id.haoyou_dt_tip_layout).visibility = View.VISIBLE
            findViewById<TextViewApp>(R.id.haoyou_list_text).setOnClickListener {
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
            }
            findViewById<RecyclerView>(R.id.recycler_view_hydt).visibility = View.VISIBLE
            mAdapterHydt = initHaoyouDtRecyclerAdapter(findViewById(R.id.recycler_view_hydt), mListHydt)
            mListHydt.clear()
            for (i in 0..9) {
                mListHydt.add(PersonInfoBean())
            }
            mAdapterHydt?.notifyDataSetChanged()
        }
    }

    /**
     * True for every entry type except user info and the two topic tabs, and is passed as the
     * third argument of initSrlRecycler.
     */
    private fun isDisAllowRefresh() = !isFromUserInfo() && !isFromTopicInfo()
    override fun initView(mView: View) {
        ViewUtil.initSrlRecycler(mView.srl, mView.recycler_view, isDisAllowRefresh())

        mAdapter = initMainRecyclerAdapter(mView.recycler_view, mList)
        // Pull-to-refresh reloads from page 1; load-more asks for the next pageNum.
        mView.srl.setOnRefreshListener { requestData(true) }
        mView.srl.setOnLoadmoreListener { requestData(false) }
        // The publish button is shown only on the recommended and followed tabs (entry types 0 and
        // 1).
        if (isFromMain()) {
            mView.fabu_img.visibility = View.VISIBLE
        } else {
            mView.fabu_img.visibility = View.GONE
        }
        mView.fabu_img.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            FabuPhotoVodActivity.newInstance(mContext)
        }
    }

    /**
     * After the root is built the first resume clears isFirstResume; before that it is left
     * untouched.
     */
    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
            return
        }

        isFirstResume = false
    }

    override fun initData() {
        // Search lists skip the initial load, and requestSearchData triggers the request once a
        // keyword exists.
        if (!isSearch) {
            showEmptyLoading()
            requestData(true)
        }
    }

    /**
     * Shows the full-page loading view and reloads page 1.
     */
    override fun retry() {
        showEmptyLoading()
        requestData(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(dataInfoEvent: FabuPhotoVodActivity.PublishSucessEvent) {
        // Events that arrive before the root layout exists are dropped, because mView.srl and the
        // adapter would not be ready yet.
        if (!isInitRoot()) {
            return
        }

        // A successful publish reloads the list from page 1.
        requestData(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: TxVideoPlayFragment.FenxiangNumEvent) {
        if (!isInitRoot()) {
            return
        }

        if (event.getVodId() != 0) {
            // The list is scanned on the main thread, where it also changes. Only the first post
            // with the matching id gets its forward count raised by one. The redraw uses the
            // REFRESH_COMMENT_NUM payload, so rows can rebind partially.
            mHandler.post execute@{
                for (i in mList.indices) {
                    val bean = mList[i]
                    if (bean.getPostId() == event.getVodId()) {
                        bean.forwardNum = bean.getForwardNum() + 1
                        mContext.runOnUiThread {
                            mAdapter?.notifyItemRangeChanged(0, mList.size, REFRESH_COMMENT_NUM)
                        }
                        return@execute
                    }
                }
            }
        }
    }

    //评论数量变化后更新对应动态的评论数
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: AdapterRefreshEvent) {
        if (!isInitRoot()) {
            return
        }

        //只处理本列表发出的事件
        if (event.getEventType() == hashCode().toString() && event.getOperateType() == 3) {
            mHandler.post execute@{
                for (i in mList.indices) {
                    val bean = mList[i]
                    if (bean.getPostId() == event.getOperateId()) {
                        // The new comment count comes from the event's result bean
                        // (getCollectNum). Only the first post with a matching id is changed, and
                        // the payload redraw at the next lines lets rows rebind only that count.
                        bean.commentNum = event.getResultBean().getCollectNum()
                        mContext.runOnUiThread {
                            mAdapter?.notifyItemRangeChanged(0, mList.size, REFRESH_COMMENT_NUM)
                        }
                        return@execute
                    }
                }
            }
        }
    }

    /**
     * Clearing isSearch first means a later initData will not skip again. An empty list shows the
     * full-page loader, and a filled list shows the dialog loader only when the page is visible.
     */
    override fun requestSearchData(isFirst: Boolean) {
        isSearch = false
        if (!isInitRoot()) {
            return
        }

        if (mList.isEmpty()) {
            showEmptyLoading()
        } else {
            if (isUserVisible()) {
                mContext.showDialogLoading(true)
            }
        }
        requestData(isFirst)
    }

    /**
     * An empty keyword is passed to the API as null rather than as an empty string.
     */
    private fun requestGetKeyword() = if (keyWord.isEmpty()) null else keyWord
    private fun requestData(isFirst: Boolean, pageSize: Int = 10) {
        // A first-page request resets pageNum to 1. initViewData raises it only after a successful
        // response, so a failed request repeats the same page next time.
        if (isFirst) {
            pageNum = 1
        }
        // Because && binds before ||, the per-user endpoint is used only when the type is user
        // info or mine and userId is non-zero. For example, entry type 5 with userId 0 falls to
        // the general shequList call.
        var tempService = if (!isFromUserInfo() && !isFromMine() || userId == 0) {
            when {
                isFromGuanzhu() -> {
                    BaseRequestUtil.getHttpApi().shequListByFirend(pageNum, pageSize)
                }
                isFromTopicInfo() -> {
                    // For the topic tabs userId is passed as the second argument, with 1 for the
                    // hot tab (type 3) and 2 for the newest tab (type 4).
                    BaseRequestUtil.getHttpApi().dongtaiListByTopicId(pageNum, userId, if (!isFromTopicInfoRemen()) 2 else 1, pageSize)
                }
                else -> {
                    BaseRequestUtil.getHttpApi().shequList(pageNum, requestGetKeyword(), pageSize)
                }
            }
        } else {
            BaseRequestUtil.getHttpApi().shequListByUserId(userId, pageNum, pageSize)
        }
        // The request is tied to this fragment, and both callbacks hand mView.srl to the shared
        // helpers before initViewData merges the data.
        BaseRequestUtil.requestApiList(tempService, mContext, this, object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
            override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@DongtaiListFragment, mView.srl)
                // When a response has no data list, initViewData is not called, so pageNum and the
                // list stay as they were.
                t.getData()?.apply {
                    initViewData(isFirst, t.getTotal(), this)
                }
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@DongtaiListFragment, errorInfo, mView.srl)
            }
        })
    }

    private fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<DataInfoBean>) {
        // Inside a UserInfoFragment parent the server total is reported to that page's title at
        // index 0.
        if (isFromUserInfo()) {
            parentFragment?.apply {
                if (this is UserInfoFragment) {
                    setPageTitle(0, total)
                }
            }
        }

        // After page 1 succeeds pageNum becomes 2, so the next load-more asks for page 2.
        pageNum++
        if (isFirst) {
            mList.clear()
        }
        val oldSize = mList.size
        mList.addAll(data)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            // Appended pages use a range insert. For example, with 10 rows present and 10 new
            // ones, positions 10 to 19 are inserted without rebinding the first ten.
            mAdapter?.notifyItemRangeInserted(oldSize, data.size)
        }
        // The elvis branch runs only when mViewTop is null, because apply returns its non-null
        // receiver. When the header exists it shows the inline no-data tip, which reloads page 1
        // when tapped.
        if (mList.isEmpty()) {
            mViewTop?.apply {
                findViewById<LinearLayout>(R.id.no_data_tip_layout_dt).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.no_data_tip_layout_dt).setOnClickListener {
                    if (AppUtil.isFastClick()) {
                        return@setOnClickListener
                    }
                    requestData(true)
                }
            } ?: showEmptyNoDataView("暂无数据")
        } else {
            mViewTop?.findViewById<LinearLayout>(R.id.no_data_tip_layout_dt)?.visibility = View.GONE
        }
        // Loading more stops when the list is empty, holds the server total, or the last page came
        // back empty. For example, with total 25 and pages of 10, the third page brings mList to
        // 25 and ends paging.
        isLastPage = mList.isEmpty() || mList.size >= total || data.isEmpty()
        mView.srl.setEnableLoadmore(!isLastPage)
    }

    /**
     * Carries a post whose care flag eventInfo below copies to every post in this list by the same
     * author.
     */
    class RefreshDongtaiCareEvent {
        var info: DataInfoBean? = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshDongtaiCareEvent) {
        if (!isInitRoot()) {
            return
        }

        event.info?.apply {
            refreshCare(this)
        }
    }

    /**
     * Every post by the same user gets the new care flag, not only the first one. The whole list
     * is redrawn because several rows may change.
     */
    fun refreshCare(info: DataInfoBean) {
        mHandler.post {
            for (bean in mList) {
                if (bean.getUserId() == info.getUserId()) {
                    bean.setIsCare(info.getIsCare())
                }
            }
            mContext.runOnUiThread {
                mAdapter?.notifyDataSetChanged()
            }
        }
    }

    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<DataInfoBean>): BaseRecyclerAdapter<DataInfoBean> {
        // The 12 dp value and this fragment's hashCode tag go to the adapter; the tag is what the
        // AdapterRefreshEvent filter above matches.
        val adapter = DongtaiListAdapter(list, this, AppUtil.dp2px(12F), hashCode().toString())
        adapter.setOnItemClickListener(MainItemClickListener(list, this))
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.VERTICAL
        (recyclerView.itemAnimator)?.apply {
            // A change duration of zero makes payload rebinds such as count updates redraw without
            // a cross-fade.
            changeDuration = 0
        }
        recyclerView.setLayoutManager(manager)
        recyclerView.setAdapter(adapter)
        return adapter
    }


    //-----------------------------------------------------
    //                      邀请
    //-----------------------------------------------------
    private fun requestYaoqingConfigInfo(dongtaiInfo: DataInfoBean, postId: Int) {
        // Fetches the share URL for the post and stores it in the global Constant before opening
        // the share dialog. An empty URL hides the loader and shows no dialog.
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().yaoqingConfigDongtai(postId), mContext, this, object : HttpObserver<KindInfoBean>(mContext) {
            override fun next(t: BaseResponse<KindInfoBean>) {
                mContext.showDialogLoading(false)

                t.getData()?.apply {
                    if (shareUrl.isNullOrEmpty()) {
                        return@apply
                    }
                    // FenxiangDismissListener reads this global when the user picks copy, WeChat
                    // or QQ, so the URL must be stored before fenxiangDongtai runs.
                    Constant.YAOQING_SHARE_URL_DONGTAI = shareUrl
                    fenxiangDongtai(dongtaiInfo, postId)
                }
            }

            override fun error(errorInfo: String?) {
                mContext.showDialogLoading(false)
                mContext.showToast(errorInfo)
            }
        })
    }

    class FenxiangDismissListener(private val dongtaiInfo: DataInfoBean, private val fragment: DongtaiListFragment, private val postId: Int) : BaseDialogFragment.OnDismissListener {
        /**
         * The choice codes handled are 0 (share to chat room), 3 (copy link), 7 (WeChat) and 8
         * (QQ); any other code does nothing.
         */
        override fun onConfirmClick(type: Int) {
            when (type) {
                0 -> { //分享到聊天室
                    fragment.apply {
                        // The chat-room share sends to
                        // RoomFenxiangDialogFragment.RESULT_GIFT_USER_ID as the receiving user id.
                        requestFenxiangRoom(dongtaiInfo, RoomFenxiangDialogFragment.RESULT_GIFT_USER_ID)
                    }
                }
                3 -> {
                    copyContent(fragment.mContext, Constant.YAOQING_SHARE_URL_DONGTAI)
                }
                7 -> {
                    fragment.apply {
                        sendMsg2Wechat(mContext, Constant.YAOQING_SHARE_URL_DONGTAI, "邀你玩")
                    }
                }
                8 -> {
                    fragment.apply {
                        shareQQ(mContext, postId, Constant.YAOQING_SHARE_URL_DONGTAI)
                    }
                }
            }
        }
    }

    private fun fenxiangDongtai(dongtaiInfo: DataInfoBean, postId: Int) {
        // The share dialog is created with mode 1, and its choice is routed through
        // FenxiangDismissListener together with the post and its id.
        val fragment = RoomFenxiangDialogFragment.newInstance(1)
        fragment.setMOnDismissListener(FenxiangDismissListener(dongtaiInfo, this, postId))
        fragment.show(mContext.supportFragmentManager, RoomFenxiangDialogFragment::class.java.name)
    }

    /**
     * Builds a chat message of type "5" whose content is a JSON ChatInfoExtBean of message type
     * 101 that carries the label text and the full post. The observer receives tipStr for the
     * toast after sending.
     */
    private fun requestFenxiangRoom(dongtaiInfo: DataInfoBean, userId: Int, str: String = "[分享动态]", tipStr: String = "已分享动态") {
        mContext.showDialogLoading(true)
        val sendChatInfo = BaseRequestBody.DeleteChatInfo()
        sendChatInfo.receiveUserId = userId.toString()
        sendChatInfo.msgType = "5"
        val resultBean = ChatInfoExtBean()
        resultBean.setMsgType(101)
        resultBean.setContent(str)
        resultBean.setDongtaiInfo(dongtaiInfo)
        sendChatInfo.content = AppUtil.toJsonCustom(resultBean)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().sendChatContent(sendChatInfo), mContext, mContext, DongtaiInfoActivityRequestFenxiangRoomObserver(tipStr, dongtaiInfo, mContext))
    }


    //-----------------------------------------------------
    //                      黑名单
    //-----------------------------------------------------
    fun requestJiaruheimingdan(dongtaiInfo: DataInfoBean, pos: Int) {
        // The blacklist request is sent only after the user confirms; it targets the post's author
        // id, not the post.
        val fragment = AppTipDialogFragment.newInstance("确定加入黑名单吗？", "黑名单", R.color.gray_3, true, true, "确定", "取消")
        fragment.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick() {
                mContext.showDialogLoading(true)
                val chatRoomInfo = BaseRequestBody.ChatRoomInfo()
                chatRoomInfo.toUserId = dongtaiInfo.getUserId().toString()
                BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().laheiPerson(chatRoomInfo), mContext, this@DongtaiListFragment,
                        DongtaiInfoActivityRequestJiaruheimingdanObserver(this@DongtaiListFragment, mContext))
            }
        })
        fragment.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }


    //-----------------------------------------------------
    //                      删除
    //-----------------------------------------------------
    fun deleteTipDialog(info: DataInfoBean, position: Int) {
        // Deletion waits for confirmation and passes the adapter position captured when the dialog
        // was opened.
        val fragment = AppTipDialogFragment.newInstance("确定删除动态吗？")
        fragment.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick() {
                requestDeleteData(info.getPostId(), position)
            }
        })
        fragment.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    /**
     * The local row is removed only after the server succeeds. It is removed by position, so pos
     * must still point at the same post when the response arrives.
     */
    private fun requestDeleteData(objectId: Int, pos: Int) {
        mContext.showDialogLoading(true)
        val movieInfo = BaseRequestBody.FabuShequInfo()
        movieInfo.postId = objectId.toString()
        BaseRequestUtil.requestApiString(BaseRequestUtil.getHttpApi().deleteShequ(movieInfo), mContext, this, object : HttpObserver<String>(mContext) {
            override fun next(t: BaseResponse<String>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@DongtaiListFragment, null, 1)
                mList.removeAt(pos)
                // Deleting the last row falls back to the same empty handling as initViewData.
                // Otherwise a single removal is animated and DeleteDelayCallBack runs after 500
                // ms.
                if (mList.isEmpty()) {
                    mAdapter?.notifyDataSetChanged()
                    mViewTop?.apply {
                        findViewById<LinearLayout>(R.id.no_data_tip_layout_dt).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.no_data_tip_layout_dt).setOnClickListener {
                            if (AppUtil.isFastClick()) {
                                return@setOnClickListener
                            }
                            requestData(true)
                        }
                    } ?: showEmptyNoDataView("暂无数据")
                } else {
                    mAdapter?.notifyItemRemoved(pos)
                    ExecutorObjInstance().delayInvoke(mContext, 500, DeleteDelayCallBack(this@DongtaiListFragment))
                }
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@DongtaiListFragment, errorInfo, null, 1)
            }
        })
    }


    fun initMainPhotoRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<String>, outInfo: DataInfoBean): BaseRecyclerAdapter<String> {
        //图片加载回调里要用到稍后创建的适配器
        val adapter = Ref.ObjectRef<BaseRecyclerAdapter<String>>()
        //按图片数量确定列数和图片宽高
        var imgSize = 3
        recyclerView.setNestedScrollingEnabled(false)
        recyclerView.setClipToPadding(false)
        val recyclerPadding = AppUtil.dp2px(6F)
        recyclerView.setPadding(recyclerPadding, 0, recyclerPadding, 0)
        val leftRightPadding = AppUtil.dp2px(12F) * 2
        // Usable width is screen width minus 12 dp on each side and the 6 dp padding on each side.
        // On a 1080 px screen where dp2px gives 72 and 18, that is 1080 minus 72 minus 36, which
        // is 972.
        val imgMaxWidth = AppUtil.getDisplayW() - leftRightPadding - recyclerPadding * 2
        when (list.size) {
            1 -> { //单张图 宽度不超过可用宽度 高度为可用宽度的0.66
                imgSize = 1
                // Caps the stored width at imgMaxWidth and sets the height to 0.66 of it. With 972
                // the height is 641.
                outInfo.setImgWidth(Math.min(outInfo.getImgWidth(), imgMaxWidth))
                val imgHeight = (imgMaxWidth * 0.66F).toInt()
                outInfo.setImgHeight(imgHeight)

                LogUtil.show("TOP list.size:${list.size}   outInfo.imgWidth:${outInfo.getImgWidth()}  outInfo.imgHeight:${outInfo.getImgHeight()}  ", "photoPathCallback")
                // A width of 0 here means the post had no width. The image, or the video's OSS
                // thumbnail, is then loaded so MainPhotoCallback can size the cell and reach the
                // adapter through the Ref once it is assigned.
                if (outInfo.getImgWidth() == 0) {
                    mContext.getBitmapByUrl(if (outInfo.getIsVideo() != 0) list[0].plus(getOssVodThumb()) else list[0], MainPhotoCallback(outInfo, imgMaxWidth, imgHeight, this, adapter))
                }
            }
            2 -> { //两张图 宽高比约 1.28
                imgSize = 2
                // Two images each get half the width. With 972 each cell is 486 wide and 379 high.
                outInfo.setImgWidth(imgMaxWidth / 2)
                outInfo.setImgHeight((outInfo.getImgWidth() * 0.78F).toInt())
            }
            3 -> { //三张图 宽高比约 1.22
                // Three images each get a third of the width. With 972 each cell is 324 wide and
                // 265 high.
                outInfo.setImgWidth(imgMaxWidth / 3)
                outInfo.setImgHeight((outInfo.getImgWidth() * 0.82F).toInt())
            }
            else -> {
                // Four or more images are square thirds in three columns, 324 by 324 with a 972
                // width.
                outInfo.setImgWidth(imgMaxWidth / 3)
                outInfo.setImgHeight(outInfo.getImgWidth())
            }
        }
        val recyclerInnerPadding: Int = StringUtil.dp2px(4F)
        var oldH = 0F
        var oldW = 0F
        // A tap whose pointer moved no more than the touch slop on both axes between down and up
        // opens the post detail, and only when the view has a non-zero id. Returning false leaves
        // the event to the grid so item clicks still work.
        recyclerView.setOnTouchListener { v, event ->
            LogUtil.show("recyclerView :V.id:${v.id}", "setOnTouchListener")
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    oldW = event.rawX
                    oldH = event.rawY
                }
                MotionEvent.ACTION_UP -> {
                    if (v.id != 0) {
                        if (abs(oldW - event.rawX) <= ViewConfiguration.getTouchSlop() && abs(oldH - event.rawY) <= ViewConfiguration.getTouchSlop()) {
                            DongtaiInfoActivity.newInstance(mContext, outInfo.getPostId())
                        }
                    }
                }
                else -> {
                }
            }
            return@setOnTouchListener false
        }
        // Assigning the Ref element here lets the bitmap callback created above reach this
        // adapter.
        adapter.element = MainPhotoAdapter(list, outInfo, recyclerInnerPadding, this)
        adapter.element.setOnItemClickListener(MainPhotoItemClickListener())
        val manager = GridLayoutManager(mContext, imgSize)
        manager.orientation = GridLayoutManager.VERTICAL
        (recyclerView.itemAnimator)?.apply {
            changeDuration = 0
        }
        recyclerView.setLayoutManager(manager)
        recyclerView.setAdapter(adapter.element)
        return adapter.element
    }

    /**
     * A horizontal strip with 4 dp side padding and clipToPadding off, so items scroll into the
     * padded area.
     */
    private fun initHaoyouDtRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<PersonInfoBean>): BaseRecyclerAdapter<PersonInfoBean> {
        val recyclerPadding = AppUtil.dp2px(4F)
        recyclerView.setClipToPadding(false)
        recyclerView.setPadding(recyclerPadding, 0, recyclerPadding, 0)
        val adapter = HaoyouDtAdapter(list)
        adapter.setOnItemClickListener(HaoyouDtItemClickListener())
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        (recyclerView.itemAnimator)?.apply {
            changeDuration = 0
        }
        recyclerView.setLayoutManager(manager)
        recyclerView.setAdapter(adapter)
        return adapter
    }

    //-----------------------------------------------------
    //                      打赏
    //-----------------------------------------------------
    private fun sendGiftDialog(info: DataInfoBean) {
        // Opens the gift picker for the post's author; each confirm overload covers a different
        // outcome of the dialog.
        val fragment = SendGiftDialogFragment.newInstance(0, 0, info.getUserId())
        fragment.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick(info: BaseDataBean) {
                // Only a GiftListBean is forwarded, posted as a SendGiftInfoEvent whose
                // conversation id is the gift's userId, and then a toast is shown.
                if (info is GiftListInfoBean.GiftListBean) {
                    val sendGiftInfoEvent = ChatActivityCustom.SendGiftInfoEvent()
                    sendGiftInfoEvent.conversationId = (info.userId.toString())
                    sendGiftInfoEvent.giftInfo = info
                    EventBusUtil.post(sendGiftInfoEvent)
                    mContext.showToastCenterText("礼物已送出")
                }
            }

            override fun onConfirmClick(type: Int, info: BaseDataBean) {
            }

            // The no-argument confirm opens the top-up prompt and first calls setClearAlpha(false)
            // on the gift dialog.
            override fun onConfirmClick() {
                fragment.setClearAlpha(false)
                openChongzhiJinbiDialog()
            }
        })
        fragment.show(mContext.supportFragmentManager, SendGiftDialogFragment::class.java.name)
    }


    private fun openChongzhiJinbiDialog() {
        // Avoids stacking a second top-up prompt while one is showing. The onDestroy callback
        // nulls the field so the next call builds a new one.
        if (mFragmentChongzhiTip?.dialog?.isShowing == true) {
            return
        }
        LogUtil.show("openChongzhiJinbiDialog", "openChongzhiJinbiDialog")
        mFragmentChongzhiTip = ChongzhiTipDialogFragment.newInstance()
        mFragmentChongzhiTip?.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick() {
                // Confirming opens ViewPagerListActivity with code 17 and the title 我的钱包.
                ViewPagerListActivity.newInstance(mContext, 17, "我的钱包")
            }

            override fun onDestroy() {
                mFragmentChongzhiTip = null
            }
        })
        mFragmentChongzhiTip?.show(mContext.supportFragmentManager, ChongzhiTipDialogFragment::class.java.name)
    }

    override fun getLayoutId(): Int {
        return R.layout.faxian_fragment_dongtai_list
    }
}
