/*
 * Shows a paged list of comments and their nested replies for one object, and lets the user add,
 * reply to, delete and copy comments. Each network call chooses between two API variants by
 * entryType. Results come back on the main thread through private HttpObserver subclasses. These
 * reach the fragment only through weak references and mutate the shared mList before notifying
 * mAdapter. After a page load, an add or a delete, requestDataTemp refetches the object itself, so
 * the header count and other screens (via an AdapterRefreshEvent) show the server's comment
 * number. Arguments packed by newInstance are unpacked in onCreate, and mAdapter is a lateinit
 * created in initView, so both must run before any response arrives.
 */
package jalrozo.hzy.app.video.comment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.AdapterRefreshEvent
import hzy.app.networklibrary.basbean.ClickLinkTextViewEvent
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.headerrecycler.LinearItemDecoration

import java.lang.ref.WeakReference
import java.util.ArrayList

import kotlin.jvm.internal.Ref

import kotlinx.android.synthetic.main.comment_fragment_comment_list.view.*

import jalrozo.hzy.app.R
import jalrozo.hzy.app.common.AppTipDialogFragment
import jalrozo.hzy.app.faxian.DongtaiInfoActivity
import jalrozo.hzy.app.util.isNoLoginToLogin

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.android.schedulers.AndroidSchedulers

class CommentListFragment : BaseFragment() {

    companion object {
        /**
         * Builds the fragment and stores every parameter in its arguments Bundle under a key equal
         * to the parameter name; onCreate reads them back by the same keys, so a renamed key here
         * must be renamed there too, or the field silently falls back to 0, false or "".
         */
        fun newInstance( eventType: String,objectId: Int,userId: Int, commentNum: Int,commentId: Int,objectType: Int=0,isShowComment: Boolean = false,isClearAlpha: Boolean = true,isOpenCommentDialog: Boolean = false
     ,isFromDetailInfo: Boolean = false,entryType: Int = 0
        ): CommentListFragment {
            val fragment =
                CommentListFragment()
            val bundle = Bundle()
            bundle.putString("eventType", eventType)
            bundle.putInt("objectType", objectType)
            bundle.putInt("objectId", objectId)
            bundle.putInt("commentNum", commentNum)
            bundle.putInt("commentId", commentId)
            bundle.putInt("userId", userId)
            bundle.putInt("entryType", entryType)
            bundle.putBoolean("isShowComment", isShowComment)
            bundle.putBoolean("isClearAlpha", isClearAlpha)
            bundle.putBoolean("isOpenCommentDialog", isOpenCommentDialog)
            bundle.putBoolean("isFromDetailInfo", isFromDetailInfo)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * States of a comment's reply section, stored per item in DataInfoBean.commentLoadingType
         * and advanced in MyHttpObserverReply.next: MOREN (default) and GENGDUO (load more) move
         * to SHOUQI (collapse) once the last reply page is in, and SHOUQI goes back to MOREN on
         * the next reply response.
         */
        const val COMMENT_LOADING_TYPE_MOREN = 0//默认
        const val COMMENT_LOADING_TYPE_GENGDUO = 1//加载更多
        const val COMMENT_LOADING_TYPE_SHOUQI = 2//收起
    }

    /**
     * Id of the post or news item whose comments are listed; used as the object id in list,
     * reply-list and detail requests.
     */
    private var objectId = 0
    /**
     * Owner of the commented object; onLongClickOperate compares it with the logged-in user to
     * tell the operate dialog whether the viewer owns the object.
     */
    var userId = 0
    private var objectType = 0
    private var eventType = ""
    private var commentNum = 0
    /**
     * When non-zero it is sent to the list APIs as their first argument; zero is sent as null.
     */
    private var commentId = 0
    private var isShowComment = false
    private var isShowGrayTip = false
    private var isClearAlpha = true
    private var isOpenCommentDialog = false
    private var isFromDetailInfo = false
    private var entryType = 0//0社圈1资讯
    /**
     * Unsent draft text kept between openings of the comment dialog: the dialog reports it back
     * through the one-argument onConfirmClick, and a successful add resets it to "".
     */
    private var content = ""
    private var executorObjInstance: ExecutorObjInstance? = null
    private lateinit var mAdapter: BaseRecyclerAdapter<DataInfoBean>
    /**
     * The rows shown by mAdapter, shared with every response observer, which clear, append,
     * insert, reorder or remove items in it before notifying the adapter.
     */
    private val mList = ArrayList<DataInfoBean>()

    override fun getLayoutId(): Int {
        return R.layout.comment_fragment_comment_list
    }

    /**
     * Copies the newInstance arguments into fields; a missing Bundle leaves all fields at their
     * declared defaults.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            objectId = getInt("objectId")
            userId = getInt("userId")
            objectType = getInt("objectType")
            commentNum = getInt("commentNum")
            commentId = getInt("commentId")
            entryType = getInt("entryType")
            isShowComment = getBoolean("isShowComment")
            isOpenCommentDialog = getBoolean("isOpenCommentDialog")
            isClearAlpha = getBoolean("isClearAlpha")
            isFromDetailInfo = getBoolean("isFromDetailInfo")
            eventType = getString("eventType") ?: ""
        }
    }

    /**
     * 是否是从资讯进来的
     */
    private fun isFromXinwen(): Boolean {
        // Each request method branches on this; entryType 1 selects the ...Xinwen endpoint and any
        // other value the default one.
        return entryType == 1
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot()) {
            return
        }
    }

    /**
     * 删除评论
     */
    fun requestDeleteData(commentId: Int, isReply: Boolean) {
        // The blocking loading dialog opened here is closed by MyHttpObserverDelete in both next
        // and error.
        showDialogLoading(true)
        val reBodyFabu = BaseRequestBody.FabuShequInfo()
        reBodyFabu.commentId = commentId.toString()
        if (isFromXinwen()) {
            BaseRequestUtil.getHttpApi()
                .deleteCommentXinwen(reBodyFabu)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MyHttpObserverDelete(isReply, commentId, mContext, this))
        } else {
            BaseRequestUtil.getHttpApi().deleteComment(reBodyFabu)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MyHttpObserverDelete(isReply, commentId, mContext, this))
        }
    }

    /**
     * Handles a delete response. isReply says whether commentId is searched among the nested reply
     * lists or among top-level rows.
     */
    private class MyHttpObserverDelete(
        val isReply: Boolean,
        val commentId: Int,
        mContext: BaseActivity,
        mFragment: CommentListFragment
    ) : HttpObserver<String>(mContext) {
        /**
         * Both references are weak so a pending request does not hold the screen alive; if either
         * has been cleared, the response is dropped without touching the UI.
         */
        val weakReferenceActivity = WeakReference(mContext)
        val weakReferenceFragment = WeakReference(mFragment)
        override fun next(t: BaseResponse<String>) {
            weakReferenceActivity.get()?.apply {
                weakReferenceFragment.get()?.apply {
                    BaseRequestUtil.nextInfoCommon(mContext, this, null)
                    showDialogLoading(false)
                    // Walks mList from the end so that removeAt does not shift the indices still
                    // to be visited.
                    for (index in mList.size - 1 downTo 0) {
                        val mItemBean = mList[index]
                        if (isReply) {
                            // Reply deletion: the reply is removed from its parent's commentList,
                            // the parent's childCount is decremented, and isHasMore is set to -1
                            // before the whole list is redrawn.
                            for (rIndex in mItemBean.commentList.size - 1 downTo 0) {
                                if (mItemBean.commentList[rIndex].commentId == this@MyHttpObserverDelete.commentId) {
                                    mItemBean.commentList.removeAt(rIndex)
                                    mItemBean.childCount = mItemBean.childCount - 1
                                    mItemBean.isHasMore = -1
                                    mAdapter.notifyDataSetChanged()
                                    // Refetches the object so the displayed comment total follows
                                    // the server after the removal.
                                    requestDataTemp()
                                    if (this.commentId == 0) {
                                        break
                                    }
                                }
                            }
                        } else if (mItemBean.commentId == this@MyHttpObserverDelete.commentId) {
                            // Top-level deletion removes the row itself; if that empties the list,
                            // the empty view is shown, and the host's app bar is told whether the
                            // list is now empty.
                            mList.removeAt(index)
                            mAdapter.notifyDataSetChanged()
                            if (mList.isEmpty()) {
                                showEmptyNoDataView("暂无评论")
                            }
                            setAppbarHeight(mList.isEmpty())
                            requestDataTemp()
                            if (this.commentId == 0) {
                                break
                            }
                        }
                    }

                }
            }

        }

        /**
         * On failure nothing is removed locally; only the common error handling runs and the
         * loading dialog closes.
         */
        override fun error(errorInfo: String?) {
            weakReferenceActivity.get()?.apply {
                weakReferenceFragment.get()?.apply {
                    BaseRequestUtil.errorInfoCommon(mContext, this, errorInfo, null, 1)
                    showDialogLoading(false)
                }
            }

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ClickLinkTextViewEvent) {
        if (!isInitRoot()) {
            return
        }
        if (event.eventType != mAdapter.hashCode().toString()) {
            return
        }

    }

    /**
     * Lazy setup: once the view exists, the root layout is built the first time the fragment
     * becomes visible to the user, and is not built again after that.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) {
            return
        }
        if (isUserVisible() && !isInitRoot()) {
            initRootLayout()
        }
    }

    override fun onDestroyAct() {
        // Releases the executor created in initView.
        executorObjInstance?.destroy()
    }
    override fun getEmptyLayout(): View {
        return mView.srl
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The root layout is built here as well as in setUserVisibleHint; isInitRoot is what that
        // second path checks before building it again.
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        // Created here and destroyed in onDestroyAct, so the two calls bracket the view's life.
        executorObjInstance = ExecutorObjInstance()

        hzy.app.networklibrary.util.ViewUtil.initSrlRecycler(mView.srl, mView.recycler_view, false)
        // Pull-to-refresh restarts from page 1; load-more asks for the page after the last one
        // received, since MyHttpObserver increments pageNum after each success.
        mView.srl.setOnRefreshListener {
            requestData(true)
        }
        mView.srl.setOnLoadmoreListener {
            requestData(false)
        }
        // The header shows the count passed in; it is replaced by the server value once
        // MyHttpObserverDataInfo returns.
        mView.pinglun_num_text_title_comment.text = "评论(${commentNum})"
        if (isFromDetailInfo) {
            // The detail-style header drops the number when the count is zero, e.g. 0 shows "评论"
            // while 3 shows "评论(3)".
            if (commentNum > 0) {
                mView.pinglun_num_text_title_comment_detail.text = "评论(${commentNum})"
            } else {
                mView.pinglun_num_text_title_comment_detail.text = "评论"
            }
        }

        // The input bar and the normal title are both hidden when the fragment is embedded in a
        // detail page or comments are not to be shown; the detail title is visible only in the
        // detail case.
        mView.pinglun_bot_root_layout_dialog.visibility =
            if (isFromDetailInfo||!isShowComment) View.GONE else View.VISIBLE
        mView.title_info_layout.visibility =
            if (isFromDetailInfo||!isShowComment) View.GONE else View.VISIBLE
        mView.title_info_layout_detail.visibility =
            if (isFromDetailInfo) View.VISIBLE else View.GONE
        // mAdapter must be assigned before any response observer runs, since they all call it.
        mAdapter = initMainRecyclerAdapter(mView.recycler_view, mList)
        mView.pinglun_text_dialog.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            initPinglunDialog()
        }
        mView.close_img_comment.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // The close button only dismisses the parent when it is a CommentListDialogFragment;
            // under any other parent it does nothing.
            val fragment = parentFragment
            if (fragment is CommentListDialogFragment) {
                fragment.dismiss()
            }
        }
        if (!isFromDetailInfo) {
            if (isOpenCommentDialog) {
                // Attaches a global-layout listener on the input text view, only when the caller
                // asked to open the comment dialog and the fragment is not in detail mode.
                mView.pinglun_text_dialog.viewTreeObserver.addOnGlobalLayoutListener(
                    CommentGlobalLayoutListener(
                        mView,
                        this
                    )
                )
            }
        }
    }



    /**
     * initData and retry both show the loading state and reload page 1, replacing mList.
     */
    override fun initData() {
        showEmptyLoading()
        requestData(true)
    }

    override fun retry() {
        showEmptyLoading()
        requestData(true)
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
            return
        }
    }


    /**
     * 评论弹框
     */
    fun initPinglunDialog(
        replayCommentId: Int = 0,
        contentHint: String = getString(R.string.canyu_pinglun_str),
        mDataInfoBean: DataInfoBean? = null
    ) {
        // Continues only when isNoLoginToLogin reports true; otherwise no dialog is opened.
        if (!mContext.isNoLoginToLogin()) {
            return
        }
        // A replayCommentId of 0 means a top-level comment; the saved draft and the hint text are
        // prefilled.
        val dialog = PinglunDialogFragment.newInstance(
            objectType, objectId, replayCommentId, content,
            contentHint, isClearAlpha
        )
        dialog.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick(content: String) {
                // Keeps what the user typed, so closing the dialog without sending leaves the
                // draft for the next opening.
                this@CommentListFragment.content = content
            }

            override fun onConfirmClick(
                objId: Int,
                replayId: Int,
                content: String,
                ateId: String,
                objectType: Int,
                ateUserInfo: PersonInfoBean?
            ) {
                // The send callback hands the dialog's object id, reply id and text to
                // requestAddComment.
                requestAddComment(objId, replayId, content, ateId, objectType, mDataInfoBean)
            }

        }
        val fragmentManager = mContext.supportFragmentManager
        dialog.show(fragmentManager, PinglunDialogFragment::class.java.name)
    }

    /**
     *添加评论
     */
    fun requestAddComment(
        objId: Int,
        replayId: Int,
        content: String,
        ateId: String,
        objectType: Int,
        mDataInfoBean: DataInfoBean? = null
    ) {
        // The loading dialog is closed by MyHttpObserverAdd on both success and error.
        showDialogLoading(true)
        AppUtil.hideInput(mContext)
        if (isFromXinwen()) {
            val reBodyFabu = BaseRequestBody.FabuShequInfo()
            reBodyFabu.content = content
            reBodyFabu.newsId = objId.toString()
            // fatherCommentId is set only for replies: replayId 25 sends "25", while 0 (top level)
            // sends null.
            reBodyFabu.fatherCommentId = if (replayId > 0) replayId.toString() else null
            BaseRequestUtil.getHttpApi().addCommentXinwen(reBodyFabu)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MyHttpObserverAdd(replayId, mContext, this))
        } else {
            val reBodyFabu = BaseRequestBody.FabuShequInfo()
            reBodyFabu.content = content
            reBodyFabu.postId = objId.toString()
            reBodyFabu.fatherCommentId = if (replayId > 0) replayId.toString() else null
            BaseRequestUtil.getHttpApi().addComment(reBodyFabu)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MyHttpObserverAdd(replayId, mContext, this))
        }
    }

    /**
     * activity变动处理
     */
    private fun setAppbarHeight(isCalcMaxScrollH: Boolean) {
        // Only a DongtaiInfoActivity host is told to recalculate its app bar; under other
        // activities this does nothing. The flag passed by callers is whether mList is empty.
        if (mContext is DongtaiInfoActivity) {
            (mContext as DongtaiInfoActivity).setAppbarHeight(isCalcMaxScrollH)
        }

    }

    /**
     * 请求数据
     */
    private fun requestData(isFirst: Boolean) {
        // A first-page request resets pageNum to 1; a later page reuses the value MyHttpObserver
        // advanced after the previous success.
        if (isFirst) {
            pageNum = 1
        }
        if (isFromXinwen()) {
            // Pages are requested 10 at a time; a zero commentId goes out as null.
            BaseRequestUtil.getHttpApi().vodCommentListXinwen(
                if (commentId != 0) commentId else null,
                objectId, pageNum, 10
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(MyHttpObserver(isFirst, mContext, this))
        } else {
            BaseRequestUtil.getHttpApi().vodCommentList(
                if (commentId != 0) commentId else null,
                objectId, pageNum, 10
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(MyHttpObserver(isFirst, mContext, this))
        }
    }

    private fun requestZhidingeData(commentId: Int, isTop: Int) {
    }

    private class MyHttpObserverZhiding(
        val isTop: Int,
        val commentId: Int,
        mContext: BaseActivity,
        mFragment: CommentListFragment
    ) : HttpObserver<String>(mContext) {
        val weakReferenceActivity = WeakReference(mContext)
        val weakReferenceFragment = WeakReference(mFragment)
        override fun next(t: BaseResponse<String>) {
            weakReferenceActivity.get()?.apply {
                weakReferenceFragment.get()?.apply {
                    BaseRequestUtil.nextInfoCommon(mContext, this, null)
                    showDialogLoading(false)
                    showToastCenterText(t.msg)
                    for (index in mList.size - 1 downTo 0) {
                        val mItemBean = mList[index]
                        if (mItemBean.commentId == this@MyHttpObserverZhiding.commentId) {
                            if (this@MyHttpObserverZhiding.isTop != 0) {
                                //置顶后移到列表最前
                                val mTopBean = mList.removeAt(index)
                                mTopBean.isTop = this@MyHttpObserverZhiding.isTop
                                mList.add(0, mTopBean)
                            } else {
                                mItemBean.isTop = this@MyHttpObserverZhiding.isTop
                            }
                            mAdapter.notifyDataSetChanged()
                            if (this.commentId == 0) {
                                return
                            }
                        }
                    }
                }
            }

        }

        override fun error(errorInfo: String?) {
            weakReferenceActivity.get()?.apply {
                weakReferenceFragment.get()?.apply {
                    BaseRequestUtil.errorInfoCommon(mContext, this, errorInfo, null, 1)
                    showDialogLoading(false)
                }
            }

        }

    }

    /**
     * 请求回复列表
     */
    fun requestReplyList(commentId: Int, mDataInfo: DataInfoBean) {
        // Reply pages are tracked per parent comment in mDataInfo.pageNum, not in the fragment's
        // pageNum.
        if (isFromXinwen()) {
            BaseRequestUtil.getHttpApi().vodReplyListXinwen(
                objectId, commentId,
                mDataInfo.pageNum
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(MyHttpObserverReply(commentId, mDataInfo, mContext, this))
        } else {
            BaseRequestUtil.getHttpApi().vodReplyList(
                objectId, commentId,
                mDataInfo.pageNum
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(MyHttpObserverReply(commentId, mDataInfo, mContext, this))
        }
    }

    /**
     * Merges one page of replies into the given parent item and redraws only that parent's row.
     */
    private class MyHttpObserverReply(
        val commentId: Int,
        val dataInfoBean: DataInfoBean,
        mContext: BaseActivity,
        mFragment: CommentListFragment
    ) : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
        val weakReferenceActivity = WeakReference(mContext)
        val weakReferenceFragment = WeakReference(mFragment)
        override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
            weakReferenceActivity.get()?.apply {
                weakReferenceFragment.get()?.apply fragment@{
                    t.data?.apply {
                        // An empty page past page 1 resets the parent to page 1 and re-requests
                        // it, so the reply list starts over instead of staying on an empty page.
                        if (dataInfoBean.pageNum > 1 && isEmpty()) {
                            dataInfoBean.pageNum = 1
                            requestReplyList(this@MyHttpObserverReply.commentId, dataInfoBean)
                            return
                        }
                        dataInfoBean.loading = false
                        // The page counter moves forward before merging; a first page replaces the
                        // reply list, and later pages append to it.
                        val isFirst = dataInfoBean.pageNum <= 1
                        dataInfoBean.pageNum++
                        dataInfoBean.isHasMore = 1
                        if (isFirst) {
                            dataInfoBean.commentList.clear()
                        }
                        dataInfoBean.commentList.addAll(this)
                        // Last page when nothing has loaded, the loaded count reaches the server
                        // total, or this page is empty; e.g. total 5: a first page of 3 gives 3 <
                        // 5 and is not last, and a second page of 2 gives 5 and is last.
                        val isLast =
                            if (dataInfoBean.commentList.isNotEmpty() && dataInfoBean.commentList.size < t.total && isNotEmpty()) false else true
                        // Continuing that example: MOREN goes to GENGDUO after the first page, and
                        // GENGDUO goes to SHOUQI after the second; a response while in SHOUQI
                        // resets the state to MOREN.
                        when (dataInfoBean.commentLoadingType) {
                            COMMENT_LOADING_TYPE_MOREN -> {
                                dataInfoBean.commentLoadingType =
                                    if (isLast) COMMENT_LOADING_TYPE_SHOUQI else COMMENT_LOADING_TYPE_GENGDUO

                            }
                            COMMENT_LOADING_TYPE_GENGDUO -> {
                                dataInfoBean.commentLoadingType =
                                    if (isLast) COMMENT_LOADING_TYPE_SHOUQI else COMMENT_LOADING_TYPE_GENGDUO
                            }
                            COMMENT_LOADING_TYPE_SHOUQI -> {
                                dataInfoBean.commentLoadingType = COMMENT_LOADING_TYPE_MOREN
                            }
                        }
                        // Finds the parent's position by commentId so that only that row is
                        // rebound with notifyItemChanged.
                        val count = mList.size
                        for (index in 0 until count) {
                            val mItemBean = mList[index]
                            if (mItemBean.commentId == dataInfoBean.commentId) {
                                mAdapter.notifyItemChanged(index)
                                if (this@fragment.commentId == 0) {
                                    return
                                }
                            }
                        }
                    }
                }
            }

        }

        override fun error(errorInfo: String?) {
            weakReferenceActivity.get()?.apply {
                weakReferenceFragment.get()?.apply {
                    // Clears the parent's loading flag and rebinds its row, so the reply section
                    // leaves its loading state even on failure.
                    dataInfoBean.loading = false
                    val count = mList.size
                    for (index in 0 until count) {
                        val mItemBean = mList[index]
                        if (mItemBean.commentId == dataInfoBean.commentId) {
                            mAdapter.notifyItemChanged(index)
                            if (this.commentId == 0) {
                                break
                            }
                        }
                    }
                    BaseRequestUtil.errorInfoCommon(mContext, this, errorInfo, null, 1)
                    showDialogLoading(false)
                }

            }

        }

    }

    /**
     * Refetches the commented object only for its current comment count; MyHttpObserverDataInfo
     * handles the result.
     */
    private fun requestDataTemp() {
        if (isFromXinwen()) {
            BaseRequestUtil.getHttpApi().xinwenInfo(objectId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MyHttpObserverDataInfo(mContext, this))
        } else {
            BaseRequestUtil.getHttpApi().shequInfo(objectId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MyHttpObserverDataInfo(mContext, this))
        }


    }

    /**
     * Publishes the refetched comment count to the headers and to other listeners; an error is
     * ignored.
     */
    private class MyHttpObserverDataInfo(
        mContext: BaseActivity,
        mFragment: CommentListFragment
    ) : HttpObserver<DataInfoBean>(mContext) {
        val weakReferenceActivity = WeakReference(mContext)
        val weakReferenceFragment = WeakReference(mFragment)
        override fun next(t: BaseResponse<DataInfoBean>) {
            weakReferenceActivity.get()?.apply {
                weakReferenceFragment.get()?.apply fragment@{
                    // Inside this block commentNum resolves to the fetched DataInfoBean's field,
                    // not the fragment's argument, so the posted event and both headers carry the
                    // server count.
                    t.data?.apply {
                        val mEventbus = AdapterRefreshEvent()
                        mEventbus.eventType = this@fragment.eventType
                        mEventbus.operateId = this@fragment.objectId
                        mEventbus.operateType = 3
                        // The event is tagged with this fragment's eventType, the object id and
                        // operateType 3, and carries the count in resultBean.collectNum.
                        mEventbus.resultBean.collectNum = commentNum
                        EventBusUtil.post(mEventbus)//通知刷新评论数
                        // Both header views are written even when the detail header is hidden.
                        this@fragment.mView.pinglun_num_text_title_comment.text = "评论(${commentNum})"
                        this@fragment.mView.pinglun_num_text_title_comment_detail.text = "评论(${commentNum})"
                    }
                }
            }


        }

        override fun error(errorInfo: String?) {
            weakReferenceActivity.get()?.apply {
                weakReferenceFragment.get()?.apply {

                }
            }

        }

    }

    /**
     * Applies one page of top-level comments to mList and updates load-more state; isFirst says
     * whether it replaces the list or appends to it.
     */
    private class MyHttpObserver(
        val isFirst: Boolean,
        mContext: BaseActivity,
        mFragment: CommentListFragment
    ) : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
        val weakReferenceActivity = WeakReference(mContext)
        val weakReferenceFragment = WeakReference(mFragment)
        override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
            weakReferenceActivity.get()?.apply {
                weakReferenceFragment.get()?.apply {
                    BaseRequestUtil.nextInfoCommon(
                        mContext, this,
                        mView.srl
                    )
                    showDialogLoading(false)
                    t.data?.apply {
                        // Advances the fragment's page counter only when data is present, so a
                        // null data field leaves the next request on the same page.
                        pageNum++
                        if (isFirst) {
                            mList.clear()
                        }
                        // The old size is the insertion start, e.g. 10 rows plus a page of 10
                        // inserts the range 10..19 without redrawing the first rows.
                        val addNum = mList.size
                        mList.addAll(this)
                        if (isFirst) {
                            mAdapter.notifyDataSetChanged()
                        } else {
                            mAdapter.notifyItemRangeInserted(
                                addNum,
                                this.size
                            )
                        }
                        if (mList.isEmpty()) {
                            showEmptyNoDataView("暂无评论")
                        }
                        setAppbarHeight(mList.isEmpty())
                        requestDataTemp()
                        // Last page when the list is empty, holds at least the server total, or
                        // the page was empty; e.g. total 23 at 10 per page ends after the third
                        // page (23 >= 23), which disables load-more.
                        isLastPage = if (mList.isEmpty()||mList.size >= t.total || isNullOrEmpty()) true else false
                        mView.srl.setEnableLoadmore(!isLastPage)
                    }
                }
            }

        }

        /**
         * On failure the list is left unchanged and the refresh layout is passed to the common
         * error handling.
         */
        override fun error(errorInfo: String?) {
            weakReferenceActivity.get()?.apply {
                weakReferenceFragment.get()?.apply {
                    BaseRequestUtil.errorInfoCommon(mContext, this, errorInfo, mView.srl)
                    showDialogLoading(false)
                }
            }

        }

    }

    /**
     * 回复
     */
    fun reply(mDataInfoBean: DataInfoBean) {
        // Guards against double taps, then opens the comment dialog in reply mode, with the
        // parent's id as reply id and its nickname in the hint.
        if (AppUtil.isFastClick()) {
            return
        }
        initPinglunDialog(mDataInfoBean.commentId, "回复:${mDataInfoBean.nickname}", mDataInfoBean)
    }

    /**
     * 返回对应实例
     */
    private fun initMainRecyclerAdapter(
        mRecyclerView: RecyclerView,
        mList: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        // Pixel sizes handed to the adapter for its layout.
        val dp54 = AppUtil.dp2px(54f)
        val dp6 = AppUtil.dp2px(6f)
        // The ref is given to the adapter's constructor before its element is set, so the adapter
        // can reach its own instance through it afterwards.
        val mAdapterRef = Ref.ObjectRef<BaseRecyclerAdapter<DataInfoBean>>()
        mAdapterRef.element = MainRecyclerAdapter(mList, mAdapterRef, dp6, dp54, this)
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        val linearItemDecoration =
            LinearItemDecoration.Builder(mContext).setSpan(R.dimen.dp_05).setLeftPadding(
                R.dimen.dp_12
            ).setRightPadding(
                R.dimen.dp_12
            ).setShowLastLine(false).setColorResource(R.color.gray_e1).build()
        // Thin divider lines with 12dp side padding and none after the last row; the change
        // duration is then set to 0 so notifyItemChanged rebinds a row without a cross-fade.
        mRecyclerView.addItemDecoration(
            linearItemDecoration
        )
        (mRecyclerView.itemAnimator)?.changeDuration = 0
        mRecyclerView.layoutManager = linearLayoutManager
        mRecyclerView.adapter = mAdapterRef.element
        return mAdapterRef.element
    }

    /**
     * 子评论RecyclerView
     */
    fun initMainItemRecyclerAdapter(
        mRecyclerView: RecyclerView,
        mList: ArrayList<DataInfoBean>,
        outInfo: DataInfoBean,
        eventType: String
    ): BaseRecyclerAdapter<DataInfoBean> {
        val dp54 = AppUtil.dp2px(54f)
        val dp36 = AppUtil.dp2px(36f)
        val dp4 = AppUtil.dp2px(4f)
        // Builds the nested reply list inside a comment row; nested scrolling is off so the inner
        // list does not scroll on its own inside the outer list.
        mRecyclerView.setNestedScrollingEnabled(false)
        val mAdapter = MainItemRecyclerAdapter(mList, dp4, dp54, dp36, this, eventType)
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        (mRecyclerView.itemAnimator)?.changeDuration = 0
        mRecyclerView.layoutManager = linearLayoutManager
        mRecyclerView.adapter = mAdapter
        return mAdapter
    }

    /**
     * 长按事件的相关操作
     */
    fun onLongClickOperate(mDataInfoBean: DataInfoBean, isReply: Boolean) {
        // The operate dialog gets four flags: whether the long-pressed comment is the viewer's
        // own, whether the viewer owns the object, the comment's isTop value and whether it is a
        // reply.
        val operateDialog = OperateDialogFragment.newInstance(
            mDataInfoBean.userId == getUserId(mContext),
            getUserId(mContext) == userId, mDataInfoBean.isTop, isReply
        )
        operateDialog.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick(type: Int) {
                when (type) {
                    // Delete first asks for confirmation; the confirm dialog's listener receives
                    // the fragment, the comment and isReply.
                    1 -> {//删除
                        val mAppTipDialog = AppTipDialogFragment.newInstance("确定删除该评论吗？")
                        mAppTipDialog.mOnDismissListener = DeleteConfirmDismissListener(
                            this@CommentListFragment,
                            mDataInfoBean, isReply
                        )
                        val fragmentManager = mContext.supportFragmentManager
                        mAppTipDialog.show(fragmentManager, AppTipDialogFragment::class.java.name)
                    }
                    4 -> {//置顶

                        // Flips the local pin flag: 0 becomes 1 and any other value becomes 0.
                        when (mDataInfoBean.isTop) {
                            0 -> {//未置顶
                                mDataInfoBean.isTop = 1
                            }
                            else -> {//置顶
                                mDataInfoBean.isTop = 0
                            }
                        }
                        requestZhidingeData(mDataInfoBean.commentId, mDataInfoBean.isTop)
                    }
                    5 -> {//复制
                        // Copies the comment text and shows the copied message.
                        AppUtil.copy(mContext, mDataInfoBean.content, getString(R.string.yifuzhi_str))
                    }
                }
            }

        }
        val fragmentManager = mContext.supportFragmentManager
        operateDialog.show(fragmentManager, OperateDialogFragment::class.java.name)
    }

    /**
     *添加评论监听
     */
    private class MyHttpObserverAdd(
        val replyId: Int,
        mContext: BaseActivity,
        mFragment: CommentListFragment
    ) : HttpObserver<DataInfoBean>(mContext) {
        /**
         * Handles an add response: a reply (replyId non-zero) is inserted into its parent's reply
         * list, and a top-level comment goes to the head of mList.
         */
        val weakReferenceActivity = WeakReference(mContext)
        val weakReferenceFragment = WeakReference(mFragment)
        override fun next(t: BaseResponse<DataInfoBean>) {
            weakReferenceActivity.get()?.apply {
                weakReferenceFragment.get()?.apply fragment@{
                    BaseRequestUtil.nextInfoCommon(mContext, this, null)
                    showDialogLoading(false)
                    // The draft is cleared only on success, so after a failure the next dialog
                    // opening still holds the text.
                    content = ""
                    showToastCenterText(if (replyId != 0) "回复成功" else "评论成功")
                    t.data?.apply {
                        if (replyId != 0) {//二级回复评论
                            val count = mList.size
                            for (index in 0 until count) {
                                val mItemBean = mList[index]
                                // The parent is located by the returned comment's fatherObjectId,
                                // and the new reply becomes the first entry in that parent's
                                // commentList.
                                if (mItemBean.commentId == fatherObjectId) {
                                    mItemBean.commentList.add(0, this)
                                    mAdapter.notifyItemChanged(index)
                                    if (this@fragment.commentId == 0) {
                                        break
                                    }
                                }
                            }
                        } else {
                            // A new top-level comment appears first, and the list scrolls up to
                            // show it.
                            mList.add(0, this)
                            mAdapter.notifyDataSetChanged()
                            mView.recycler_view.smoothScrollToPosition(0)
                        }
                    }
                    // Runs after both kinds of add, even when data is null, so the app bar and the
                    // comment count are refreshed either way.
                    setAppbarHeight(mList.isEmpty())
                    requestDataTemp()
                }
            }


        }

        override fun error(errorInfo: String?) {
            weakReferenceActivity.get()?.apply {
                weakReferenceFragment.get()?.apply {
                    // The add error path calls the common handler with two extra true flags that
                    // the other observers do not pass.
                    BaseRequestUtil.errorInfoCommon(mContext, this, errorInfo, null, 1, true, true)
                    showDialogLoading(false)
                }
            }

        }
    }
}
