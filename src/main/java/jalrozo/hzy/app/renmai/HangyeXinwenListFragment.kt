/*
 * Shows a paged, vertical list of news items that it loads ten at a time from the xinwenList API
 * into mList, which the RecyclerView adapter shares by reference. The root layout is built lazily,
 * either in onCreateView or later in setUserVisibleHint, once the fragment is visible.
 * Pull-to-refresh reloads page 1, and load-more appends the next page. EventBus handlers update
 * forward and comment counts in matching beans and rebind with the REFRESH_COMMENT_NUM payload,
 * which redraws only the count texts. In search entry mode, the first load is deferred until
 * requestSearchData is called.
 */
package jalrozo.hzy.app.renmai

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
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.toSumTime
import hzy.app.networklibrary.util.timToLong
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.image.setImageURLRound
import kotlinx.android.synthetic.main.faxian_fragment_gengduo_huati_list.view.*
import kotlinx.android.synthetic.main.renmai_item_hangye_xinwen_list.view.*
import jalrozo.hzy.app.R
import jalrozo.hzy.app.faxian.FabuPhotoVodActivity
import jalrozo.hzy.app.util.requestLikeXinwen
import jalrozo.hzy.app.video.TxVideoPlayFragment
import jalrozo.hzy.app.video.comment.CommentListDialogFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 行业新闻列表
 */
class HangyeXinwenListFragment : BaseFragment() {
    /**
     * ENTRY_TYPE_SEARCH switches to search behaviour. REFRESH_COMMENT_NUM is the payload that
     * onBindViewHolder compares to decide on a partial rebind.
     */
    companion object {
        const val ENTRY_TYPE_NORMAL = 0
        const val ENTRY_TYPE_SEARCH = -10
        const val REFRESH_COMMENT_NUM = "refreshCommentNum"

        /**
         * The entry type travels in the arguments under the key "entryType" so that onCreate can
         * read it back. It defaults to the normal list.
         */
        fun newInstance(entryType: Int = ENTRY_TYPE_NORMAL): HangyeXinwenListFragment {
            val fragment = HangyeXinwenListFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var entryType = ENTRY_TYPE_NORMAL
    /**
     * This flag is set from the entry type in onCreate and cleared by requestSearchData, so
     * initData skips its automatic load only in search mode.
     */
    private var isSearch = false

    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null
    private var isFirstResume = true
    /**
     * The adapter receives this same list instance, so every change must be made in place and
     * followed by a notify call.
     */
    private val mList = arrayListOf<DataInfoBean>()
    override fun getLayoutId(): Int {
        return R.layout.faxian_fragment_gengduo_huati_list
    }

    override fun getEmptyLayout(): View {
        return mView.srl
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, the field defaults stay in place and the fragment behaves as a normal
        // list.
        arguments?.let { n ->
            entryType = n.getInt("entryType")
            isSearch = entryType == ENTRY_TYPE_SEARCH
        }
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot()) return
        // Only when refresh is enabled does it scroll to the top and start a refresh at once. The
        // drag rate is lowered to 1 during autoRefresh and then restored to 2.5.
        if (mView.srl.isEnableRefresh) {
            mView.recycler_view.smoothScrollToPosition(0)
            mView.srl.setHeaderMaxDragRate(1f)
            mView.srl.autoRefresh(0)
            mView.srl.setHeaderMaxDragRate(2.5f)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) return
        // This is the lazy-init path for when the view exists but the root has not been built
        // because the fragment was hidden at creation.
        if (isVisibleToUser && !isInitRoot()) {
            initRootLayout()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // If the fragment is hidden here, root setup waits until setUserVisibleHint reports that
        // it is visible.
        if (isUserVisible()) initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        // The search embedding drops the page background and the title header.
        if (entryType == ENTRY_TYPE_SEARCH) {
            mView.root_layout_parent_huati.setBackgroundColor(Color.TRANSPARENT)
            mView.bg_layout.visibility = View.GONE
            mView.layout_header.visibility = View.GONE
        }
        // The header is pushed down by the status bar height, so its top margin equals that
        // height.
        viewSetLayoutParamsMarginLinear(mView.layout_header, 0, AppUtil.getStatusHeight(mContext), 0, 0)
        mView.layout_header.setTitle("行业新闻")
        ViewUtil.initSrlRecycler(mView.srl, mView.recycler_view, true)
        mAdapter = initMainRecyclerAdapter(mView.recycler_view, mList)
        // A refresh restarts at page 1, while load-more continues from the current pageNum.
        mView.srl.setOnRefreshListener { requestData(true) }
        mView.srl.setOnLoadmoreListener { requestData(false) }
    }

    override fun initData() {
        // In search mode, nothing loads until requestSearchData is called.
        if (!isSearch) {
            showEmptyLoading()
            requestData(true)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) return
        isFirstResume = false
    }

    /**
     * After an error, retry shows the loading state and reloads from page 1.
     */
    override fun retry() {
        showEmptyLoading()
        requestData(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: FabuPhotoVodActivity.PublishSucessEvent) {
        // Once the root is built, a successful publish reloads the list from page 1.
        if (!isInitRoot()) return
        requestData(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: TxVideoPlayFragment.FenxiangNumEvent) {
        if (!isInitRoot()) return
        // A vodId of 0 is ignored. Only the first bean whose newsId matches gets its forwardNum
        // raised by one, and the loop stops there.
        if (event.vodId != 0) {
            run {
                for (i in 0 until mList.size) {
                    val bean = mList[i]
                    if (bean.newsId == event.vodId) {
                        bean.forwardNum += 1
                        // The whole range is notified with the payload, so rows rebind only their
                        // count texts and keep their images.
                        mContext.runOnUiThread { mAdapter?.notifyItemRangeChanged(0, mList.size, REFRESH_COMMENT_NUM) }
                        break
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: AdapterRefreshEvent) {
        if (!isInitRoot()) return
        // Only events tagged with this fragment's hashCode string, the same eventType handed to
        // the comment dialog and the like request, and with operateType 3 are applied. The comment
        // count is copied from resultBean.collectNum.
        if (event.eventType == hashCode().toString() && event.operateType == 3) {
            run {
                for (i in 0 until mList.size) {
                    val bean = mList[i]
                    if (bean.newsId == event.operateId) {
                        bean.commentNum = event.resultBean.collectNum
                        mContext.runOnUiThread { mAdapter?.notifyItemRangeChanged(0, mList.size, REFRESH_COMMENT_NUM) }
                        break
                    }
                }
            }
        }
    }

    override fun requestSearchData(isFirst: Boolean) {
        isSearch = false
        if (!isInitRoot()) return
        // An empty list gets the full-page loading view. Otherwise, a loading dialog appears, but
        // only while the fragment is visible.
        if (mList.isEmpty()) {
            showEmptyLoading()
        } else {
            if (isUserVisible()) mContext.showDialogLoading(true)
        }
        requestData(isFirst)
    }

    private fun requestGetKeyword(): String? {
        return if (keyWord.isEmpty()) null else keyWord
    }

    /**
     * 请求行业新闻列表数据
     */
    fun requestData(isFirst: Boolean = true) {
        // A first-page request resets pageNum. The page size is fixed at 10.
        if (isFirst) pageNum = 1
        BaseRequestUtil.requestApiList(BaseRequestUtil.getHttpApi().xinwenList(pageNum, 10), mContext, this,
            object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
            override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@HangyeXinwenListFragment, mView.srl)
                // A null data field leaves the list unchanged after the common success handling.
                t.data?.let { initViewData(isFirst, t.total, it) }
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(
                    mContext,
                    this@HangyeXinwenListFragment,
                    errorInfo,
                    mView.srl
                )
            }
        })

    }

    private fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<DataInfoBean>) {
        // pageNum advances after each successful page. For example, refresh requests page 1,
        // leaving pageNum at 2, and the next load-more requests page 2.
        pageNum += 1
        if (isFirst) mList.clear()
        // The insert position is captured before addAll so that the range notification covers
        // exactly the new rows.
        val positionStart = mList.size
        mList.addAll(data)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(positionStart, data.size)
        }
        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }
        // For example, with total 25 and pages of 10, 10 and 5, the list reaches 25 and load-more
        // is disabled. An empty page also ends paging.
        isLastPage = mList.isEmpty() || mList.size >= total || data.isEmpty()
        mView.srl.setEnableLoadmore(!isLastPage)
    }

    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        // This string ties later events back to this fragment instance.
        val eventType = this.hashCode().toString()
        recyclerView.setClipToPadding(false)
        // With clipToPadding off, the 8dp top gap scrolls away with the content.
        recyclerView.setPadding(0, AppUtil.dp2px(8f), 0, 0)
        val radius = AppUtil.dp2px(4f)
        val minH72 = AppUtil.dp2px(72f)
        val adapter = object : BaseRecyclerAdapter<DataInfoBean>(R.layout.renmai_item_hangye_xinwen_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
                LogUtil.show("payloads:${payloads.size} " + " position:${position} ", "onBindViewHolder")
                // An empty payload means a full bind. Any payload takes the cheap path, which
                // refreshes only the comment and forward counts.
                if (payloads.isEmpty()) {
                    onBindViewHolder(holder, position)
                } else {//刷新评论数
                    val realPosition = getRealPosition(holder)
                    // A holder whose position is no longer within the list is skipped.
                    if (realPosition < 0 || realPosition > list.size - 1) {
                        return
                    }
                    val itemView = holder.itemView
                    val bean =  list[realPosition]
                    payloads.forEach { payloadsItem ->
                        LogUtil.show("payloadsItem:$payloadsItem", "onBindViewHolder")
                        if (payloadsItem == REFRESH_COMMENT_NUM) {
                            itemView.pinglun_text_xinwen.text = "${bean.commentNum}"
                            itemView.fenxiang_text_xinwen.text = "${bean.forwardNum}"
                        }
                    }
                }
            }


            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    val bean = list[position]
                    // The first row shows the large image and has no minimum title height. Other
                    // rows show the small image and a 72dp minimum title height. Either image is
                    // hidden when img is null or empty.
                    if(position==0){
                        itemView.title_text_xinwen.minHeight = 0
                        itemView.title_text_xinwen.minimumHeight = 0
                        itemView.image_xinwen.visibility = if (bean.img.isNullOrEmpty()) View.GONE else View.VISIBLE
                        itemView.image_xinwen_small.visibility = View.GONE
                    }else{
                        itemView.title_text_xinwen.minHeight = minH72
                        itemView.title_text_xinwen.minimumHeight = minH72
                        itemView.image_xinwen.visibility = View.GONE
                        itemView.image_xinwen_small.visibility = if (bean.img.isNullOrEmpty()) View.GONE else View.VISIBLE
                    }
                    // Both image views are loaded, whichever one is visible.
                    itemView.image_xinwen.setImageURLRound(bean.img, radius)
                    itemView.image_xinwen_small.setImageURLRound(bean.img, radius)
                    itemView.title_text_xinwen.text = bean.title ?: ""
                    itemView.time_text_xinwen.text = toSumTime(timToLong(bean.createTime))
                    itemView.dianzan_text_xinwen.text = "${bean.praiseNum}"
                    itemView.pinglun_text_xinwen.text = "${bean.commentNum}"
                    itemView.fenxiang_text_xinwen.text = "${bean.forwardNum}"
                    // The like layout is drawn as selected for any nonzero isPraise.
                    itemView.dianzan_layout_xinwen.isSelected = bean.isPraise != 0


                    itemView.pinglun_layout_xinwen.setOnClickListener {
                        if (AppUtil.isFastClick()) return@setOnClickListener
                        // The dialog receives this row's newsId, userId and commentNum, plus this
                        // fragment's eventType.
                        val commentDialog = CommentListDialogFragment.newInstance(
                            bean.newsId,
                            bean.userId,
                            bean.commentNum,
                            eventType, 0,
                            false,
                            false,
                            0,
                            true,
                            1
                        )
                        commentDialog.show(
                            this@HangyeXinwenListFragment.mContext.supportFragmentManager,
                            CommentListDialogFragment::class.java.name
                        )
                    }
                    itemView.dianzan_layout_xinwen.setOnClickListener {
                        if (AppUtil.isFastClick()) return@setOnClickListener
                        // The bean and this row's like views are passed along, so the like count
                        // and state are updated on this row. mContext is cast to BaseView.
                        requestLikeXinwen(this@HangyeXinwenListFragment.mContext,
                            this@HangyeXinwenListFragment.mContext as BaseView, bean, 0, bean.newsId,
                            itemView.dianzan_text_xinwen, eventType, itemView.dianzan_layout_xinwen,
                            itemView.dianzan_tip_img_xinwen, false,""
                        )
                    }
                }
            }
        }
        // A tap on a row opens the detail screen for that row's newsId, with fast repeat taps
        // ignored.
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return
                val bean = list[position]
                XinwenInfoActivity.newInstance(mContext, bean.newsId)
            }
        })
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        // A change duration of 0 stops payload rebinds from cross-fading, so count updates appear
        // instantly.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        return adapter
    }

}
