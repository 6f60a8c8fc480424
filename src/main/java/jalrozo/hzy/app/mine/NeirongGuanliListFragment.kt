/*
 * Shows the current user's posts as a paged list inside a pull-to-refresh layout, loaded ten at a
 * time from shequListByUserId with an optional search keyword. requestData chooses the page and
 * initViewData fills mList, which is the same list the adapter reads, then decides whether more
 * pages exist. Event-bus handlers change counts in mList and repaint only the counter labels
 * through the REFRESH_COMMENT_NUM payload. Row menus open detail, promotion and delete dialogs,
 * and a confirmed delete calls deleteShequ and then removes the row. The root layout is built only
 * once the page is visible, and in search mode nothing loads until requestSearchData is called.
 */
package jalrozo.hzy.app.mine

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.AdapterRefreshEvent
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.getOssVodThumb
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.timToLong
import hzy.app.networklibrary.util.toSumTime
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.image.setImageURLRound

import kotlinx.android.synthetic.main.faxian_fragment_gengduo_huati_list.view.*
import kotlinx.android.synthetic.main.mine_item_neirong_guanli_list.view.*

import jalrozo.hzy.app.R
import jalrozo.hzy.app.common.AppTipDialogFragment
import jalrozo.hzy.app.faxian.DongtaiInfoActivity
import jalrozo.hzy.app.faxian.FabuPhotoVodActivity
import jalrozo.hzy.app.faxian.HuatiInfoActivity
import jalrozo.hzy.app.video.TxVideoPlayFragment

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Every event handler, bottom-tab refresh and search request returns early until isInitRoot() is
 * true, so nothing touches the views before the root layout exists.
 */
class NeirongGuanliListFragment:BaseFragment(){

    companion object {
        const val ENTRY_TYPE_NORMAL = 0//正常进入
        /**
         * Search mode hides the header and background and skips the automatic first load in
         * initData.
         */
        const val ENTRY_TYPE_SEARCH = -10//搜索模式
        /**
         * Payload passed to notifyItemRangeChanged so that onBindViewHolder rewrites only the
         * comment and forward counters.
         */
        const val REFRESH_COMMENT_NUM = "refreshCommentNum"

        /**
         * entryType goes into the arguments Bundle so onCreate can read it back, including after
         * the system recreates the fragment.
         */
        fun newInstance(entryType:Int = ENTRY_TYPE_NORMAL): NeirongGuanliListFragment {
            val frag = NeirongGuanliListFragment()
            val bundle = Bundle()
            bundle.putInt("entryType",entryType)
            frag.arguments = bundle
            return frag
        }
    }

    /**
     * Null until initView runs, which is why every notify call uses a safe call.
     */
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null

    private var isFirstResume = true
    /**
     * The adapter holds this same instance, so each change to it must be followed by a matching
     * notify call.
     */
    private val mList = ArrayList<DataInfoBean>()

    private var entryType = 0//0正常进入 -10搜索
    /**
     * Starts true only for ENTRY_TYPE_SEARCH and is cleared by the first requestSearchData call.
     */
    private var isSearch = false

    override fun getEmptyLayout(): View {
        return mView.srl
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments, entryType stays 0 and the fragment behaves as ENTRY_TYPE_NORMAL.
        arguments?.let {
            entryType = it.getInt("entryType")
            isSearch = entryType == ENTRY_TYPE_SEARCH
        }
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot()){
            return
        }
        // The header drag rate is 1 only for the autoRefresh(0) call and is then set back to 2.5
        // for later manual pulls; nothing happens while refresh is disabled.
        if (mView.srl.isEnableRefresh) {
            mView.recycler_view.smoothScrollToPosition(0)
            mView.srl.setHeaderMaxDragRate(1f)
            mView.srl.autoRefresh(0)
            mView.srl.setHeaderMaxDragRate(2.5f)
        }
    }

    /**
     * Lazy setup: the root layout is built the first time the page becomes visible after its view
     * exists.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (!isInitView()) {
            return
        }

        if (isVisibleToUser && !isInitRoot()) {
            initRootLayout()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        super.onCreateView(inflater, container, savedInstanceState)

        // A page that is hidden when created defers initRootLayout to setUserVisibleHint.
        if(isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun getLayoutId(): Int {
        return R.layout.faxian_fragment_gengduo_huati_list
    }

    override fun initView(mView: View) {
        // In search mode this runs before the shared setup below, so the header still gets its
        // margin and title but stays hidden.
        if (entryType == ENTRY_TYPE_SEARCH) {
            mView.run {
                root_layout_parent_huati.setBackgroundColor(Color.TRANSPARENT)
                bg_layout.visibility = View.GONE
                layout_header.visibility = View.GONE
            }
        }

        mView.run {

            // The top margin equals the status bar height so the header sits below the status bar.
            layout_header.viewSetLayoutParamsMarginLinear(0, AppUtil.getStatusHeight(mContext), 0, 0)
            layout_header.setTitle("内容管理")

            ViewUtil.initSrlRecycler(mView.srl, mView.recycler_view, true)

            mAdapter = initMainRecyclerAdapter(mView.recycler_view, mList)

            // Pull-to-refresh reloads from page 1; load-more asks for the current pageNum.
            mView.srl.setOnRefreshListener {
                requestData(true)
            }

            mView.srl.setOnLoadmoreListener {
                requestData(false)
            }
        }
    }

    override fun initData() {
        // In search mode the list stays empty until requestSearchData supplies a keyword.
        if (!isSearch) {
            showEmptyLoading()
            requestData(true)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()){
            return
        }

        isFirstResume = false
    }

    /**
     * Retry from the empty view always restarts at page 1 and shows the loading state.
     */
    override fun retry() {
        showEmptyLoading()
        requestData(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: FabuPhotoVodActivity.PublishSucessEvent) {
        if (!isInitRoot()){
            return
        }
        // Uses the default isFirst = true, so a new post reloads the list from page 1.
        requestData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: TxVideoPlayFragment.FenxiangNumEvent) {
        if (!isInitRoot()){
            return
        }
        if (event.vodId != 0) {
            // The scan runs on the UI thread, where the list is also changed. Only the first
            // matching post is updated.
            run {
                for (i in 0 until mList.size) {
                    val bean = mList[i]
                    if (bean.postId == event.vodId) {
                        bean.forwardNum++
                        mContext.runOnUiThread {
                            mAdapter?.notifyItemRangeChanged(0, mList.size, REFRESH_COMMENT_NUM)
                        }
                        break
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: AdapterRefreshEvent) {
        if (!isInitRoot()){
            return
        }
        // Acts only on events tagged with this fragment's hashCode and operateType 3. It copies
        // resultBean.collectNum into commentNum of the first post whose postId equals operateId.
        if (event.eventType == hashCode().toString() && event.operateType == 3) {

            run {
                for (i in 0 until mList.size) {
                    val bean = mList[i]
                    if (bean.postId == event.operateId) {
                        bean.commentNum = event.resultBean.collectNum
                        mContext.runOnUiThread {
                            mAdapter?.notifyItemRangeChanged(0, mList.size, REFRESH_COMMENT_NUM)
                        }
                        break
                    }
                }
            }
        }
    }

    /**
     * Clears isSearch so later refreshes behave normally. It shows the full empty-view loader when
     * nothing is listed, or a dialog loader only while the page is visible.
     */
    override fun requestSearchData(isFirst: Boolean) {
        isSearch = false
        if (!isInitRoot()){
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
     * An empty or null keyword is sent as null rather than as an empty string.
     */
    private fun requestGetKeyword(): String? {
        return if (keyWord.isNullOrEmpty()) null else keyWord
    }

    /**
     * pageNum is reset only here and advanced only in initViewData after a success. A failed
     * load-more therefore asks for the same page again. For example, a first call asks for page 1,
     * success moves pageNum to 2, and the next load-more asks for page 2.
     */
    fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            pageNum = 1
        }

        BaseRequestUtil.requestApiList(BaseRequestUtil.getHttpApi().shequListByUserId(getUserId(mContext),pageNum,10,requestGetKeyword()), mContext, this,object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
            override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@NeirongGuanliListFragment, mView.srl)
                // When data is null the list, pageNum and load-more state are left as they were.
                t.data?.let {
                    initViewData(isFirst, t.total, it)
                }
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@NeirongGuanliListFragment, errorInfo, mView.srl)
            }
        })
    }

    private fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<DataInfoBean>) {
        // For example, with total 25 and pages of 10: after page 1 mList has 10 items, so
        // load-more stays on. After page 3 returns 5 items, mList has 25, which is at least 25, so
        // isLastPage becomes true and load-more is turned off.
        pageNum++
        if (isFirst) {
            mList.clear()
        }
        // The size is taken before addAll so that notifyItemRangeInserted starts at the first new
        // row.
        val size = mList.size
        mList.addAll(data)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(size, data.size)
        }

        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }

        // The last page is also reached when a page comes back empty, even if total says more
        // exist, which stops endless empty load-mores.
        isLastPage = mList.isEmpty() || mList.size >= total || data.isEmpty()
        mView.srl.setEnableLoadmore(!isLastPage)
    }

    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<DataInfoBean>): BaseRecyclerAdapter<DataInfoBean> {
        recyclerView.run {

            // Turning off padding clipping with an 8dp top padding leaves a gap above the first
            // row that scrolls away with the content.
            clipToPadding = false
            setPadding(0, AppUtil.dp2px(8f), 0, 0)

            // Corner radius in pixels for the rounded thumbnails.
            val radius = AppUtil.dp2px(4f)

            val adapter = object : BaseRecyclerAdapter<DataInfoBean>(R.layout.mine_item_neirong_guanli_list, list) {

                override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                    return MainViewHolder(view)
                }

                // With no payloads this does a full bind. With payloads it only rewrites the
                // labels named by each payload, so the thumbnail and listeners are not rebound.
                override fun onBindViewHolder(
                    holder: RecyclerView.ViewHolder,
                    position: Int,
                    payloads: MutableList<Any>
                ) {
                    LogUtil.show("payloads:${payloads.size}  position:${position} ", "onBindViewHolder")
                    if (payloads.isEmpty()) {
                        onBindViewHolder(holder, position)
                    } else {
                        val realPosition = getRealPosition(holder)

                        // getRealPosition can be out of range, for example after a delete shrinks
                        // the list, so such holders are skipped rather than indexing past the end.
                        if (realPosition < 0 || realPosition > list.size - 1) {
                            return
                        }

                        val bean = list[realPosition]

                        for (payloadsItem in payloads) {
                            LogUtil.show("payloadsItem:${payloadsItem}", "onBindViewHolder")
                            when (payloadsItem) {
                                REFRESH_COMMENT_NUM -> {
                                    holder.itemView.pinglun_text_xinwen.text = "${bean.commentNum}评论"
                                    holder.itemView.fenxiang_text_xinwen.text = "${bean.forwardNum}转发"
                                }
                            }
                        }
                        return
                    }
                }

                // Full bind for one row. The click listeners capture this bean and position as
                // they are at bind time.
                override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                    if (holder is MainViewHolder) {
                        val itemView = holder.itemView
                        val bean = list[position]

                        // Videos take their media from url and other posts from photo. Only the
                        // first entry of the parsed list is shown, and for videos the
                        // getOssVodThumb() suffix is appended to get a still image.
                        val photoStr = if (bean.isVideo!=0) bean.url else bean.photo
                        val imgArr = AppUtil.getPhotoRealList(photoStr)
                        if (imgArr.isEmpty()){
                            itemView.image_xinwen_small_layout.visibility = View.GONE
                        }else {
                            itemView.image_xinwen_small_layout.visibility = View.VISIBLE
                            if (bean.isVideo!=0){
                                itemView.vod_tip_img_xinwen.visibility = View.VISIBLE
                                itemView.image_xinwen_small.setImageURLRound(imgArr[0] + getOssVodThumb(), radius)
                            }else {
                                itemView.vod_tip_img_xinwen.visibility = View.GONE
                                itemView.image_xinwen_small.setImageURLRound(imgArr[0], radius)
                            }
                        }

                        itemView.title_text_xinwen.text = bean.content ?: ""
                        itemView.time_text_xinwen.text = (bean.createTime.timToLong()).toSumTime()

                        // The promotion end-time line appears only when isTop is nonzero and
                        // extensionEndTime is not empty.
                        if (bean.isTop != 0 && !bean.extensionEndTime.isNullOrEmpty()){
                            itemView.time_text_tuiguang.visibility = View.VISIBLE
                            itemView.time_text_tuiguang.text = "推广结束时间：${bean.extensionEndTime}"
                        }else {
                            itemView.time_text_tuiguang.visibility = View.GONE
                        }

                        // The topic tag shows only when both topicId and topicName are set. Its
                        // click listener is attached in every case.
                        itemView.huati_tip_text_xinwen.visibility = if (bean.topicId!=0 && !bean.topicName.isNullOrEmpty()) View.VISIBLE else View.GONE
                        itemView.huati_tip_text_xinwen.text = bean.topicName
                        itemView.huati_tip_text_xinwen.setOnClickListener {
                            // isFastClick drops rapid repeat taps so a double tap does not open
                            // two activities or dialogs.
                            if (AppUtil.isFastClick()) {
                                return@setOnClickListener
                            }
                            HuatiInfoActivity.newInstance(mContext, bean.topicId)
                        }
                        itemView.dianzan_text_xinwen.text = "${bean.praiseNum}点赞"
                        itemView.pinglun_text_xinwen.text = "${bean.commentNum}评论"
                        itemView.fenxiang_text_xinwen.text = "${bean.forwardNum}转发"
                        itemView.liulan_tip_text_xinwen.text = "${bean.viewNum}浏览"
                        itemView.liulan_tip_text_xinwen.setOnClickListener {
                            if (AppUtil.isFastClick()) {
                                return@setOnClickListener
                            }

                            // The dialog is placed from the label's on-screen position.
                            val location = IntArray(2)
                            itemView.liulan_tip_text_xinwen.getLocationOnScreen(location)

                            val padding = AppUtil.dp2px(8f)

                            // Example at density 3, so dp2px(114) = 342 and padding = 24: a label
                            // at x = 500 with width 100 gives 500 - 342 + 100 - 48 = 210. y is the
                            // label's top minus the status bar height plus its height plus 8dp.
                            NeirongLiulanMoreDialogFragment.newInstance(bean.viewNum,bean.extensionViewCount,location[0]-AppUtil.dp2px(114f)+itemView.liulan_tip_text_xinwen.width - padding*2,location[1]-AppUtil.getStatusBarReal(mContext) + itemView.liulan_tip_text_xinwen.height + padding).also {
                                it.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                                    override fun onConfirmClick(type: Int) {
                                        when (type) {
                                            // Choice 1 from this dialog opens promotion info for
                                            // this post.
                                            1 -> {
                                                val fragment = TuiguangInfoDialogFragment.newInstance(bean.postId)
                                                val manager = mContext.supportFragmentManager
                                                fragment.show(manager, TuiguangInfoDialogFragment::class.java.name)
                                            }
                                        }
                                    }
                                })
                            }.show(mContext.supportFragmentManager,NeirongLiulanMoreDialogFragment::class.java.name)
                        }

                        itemView.gengduo_tip_img_xinwen.setOnClickListener {
                            if (AppUtil.isFastClick()) {
                                return@setOnClickListener
                            }
                            NeirongMoreBotDialogFragment.newInstance().also {
                                it.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                                    override fun onConfirmClick(type: Int) {
                                        // Choice 1 asks to confirm a delete and choice 2 opens
                                        // promotion info. Other values do nothing.
                                        when (type) {
                                            1 -> {
                                                deleteTipDialog(bean, position)
                                            }
                                            2 -> {
                                                val fragment = TuiguangInfoDialogFragment.newInstance(bean.postId)
                                                val manager = mContext.supportFragmentManager
                                                fragment.show(manager, TuiguangInfoDialogFragment::class.java.name)
                                            }
                                        }
                                    }
                                })
                            }.show(mContext.supportFragmentManager,NeirongMoreBotDialogFragment::class.java.name)
                        }
                    }
                }
            }

            // A row tap opens the post detail by postId, reading the list at the tapped position.
            adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
                override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                    if (AppUtil.isFastClick()) {
                        return
                    }
                    val bean = list[position]
                    DongtaiInfoActivity.newInstance(mContext, bean.postId)
                }
            })
            val manager = LinearLayoutManager(mContext).apply {
                orientation = LinearLayoutManager.VERTICAL
            }

            // Turning off the change animation lets counter payload updates replace the text in
            // place instead of cross-fading the row.
            itemAnimator?.changeDuration = 0
            layoutManager = manager
            this.adapter = adapter
            return adapter
        }
    }

    /**
     * The delete request is sent only when the user confirms, and it carries the row position
     * captured at bind time.
     */
    fun deleteTipDialog(info: DataInfoBean, position: Int) {
        val content = AppTipDialogFragment.newInstance("确定删除数据吗？").also {
            it.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick() {
                    requestDeleteData(info.postId,position)
                }
            })
        }.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    /**
     * The id is sent as a string inside FabuShequInfo. On success the row at pos is removed and
     * the whole list is redrawn, and an emptied list shows the no-data view.
     */
    private fun requestDeleteData(objectId:Int,pos:Int) {
        mContext.showDialogLoading(true)
        val info = BaseRequestBody.FabuShequInfo()
        info.postId = objectId.toString()
        BaseRequestUtil.requestApiString(BaseRequestUtil.getHttpApi().deleteShequ(info), mContext, this, object : HttpObserver<String>(mContext) {
            override fun next(t: BaseResponse<String>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@NeirongGuanliListFragment,null,1)
                // pos is the position recorded when the row was bound, so it must still match the
                // row's place in mList when the response arrives.
                mList.removeAt(pos)
                mAdapter?.notifyDataSetChanged()
                if (mList.isEmpty()) {
                    showEmptyNoDataView()
                }
            }
            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@NeirongGuanliListFragment,errorInfo,null,1)
            }
        })
    }
}
