/*
 * Shows a paged list of offline activities, where the `entryType` argument picks either the
 * general list endpoint or the user's own list endpoint. The root layout is built lazily, from
 * `onCreateView` or `setUserVisibleHint`, once the fragment is visible. `initView` wires
 * pull-to-refresh and load-more to `requestData`, which fetches 10 items per page. `initViewData`
 * then appends the results to `mList`, the list the adapter also reads, advances the page number
 * and decides whether more pages exist. Tapping a row or its apply button opens the activity
 * detail screen.
 */
package jalrozo.hzy.app.huodong

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.TextViewApp
import jalrozo.hzy.app.R

/**
 * 线下活动列表
 * entryType: 0-列表 1-已报名 2-历史
 */
class XianxiaHuodongListFragment : BaseFragment() {

    companion object {
        const val ENTRY_TYPE_NORMAL = 0
        const val ENTRY_TYPE_MINE_YIBAOMING = 1
        const val ENTRY_TYPE_MINE_LISHI = 2
        fun newInstance(entryType: Int = ENTRY_TYPE_NORMAL): XianxiaHuodongListFragment {
            val fragment = XianxiaHuodongListFragment()
            // The "entryType" key must match the key read back in `onCreate`.
            fragment.arguments = Bundle().apply { putInt("entryType", entryType) }
            return fragment
        }
    }

    /**
     * Stays `ENTRY_TYPE_NORMAL` when the fragment was created without arguments.
     */
    private var entryType: Int = ENTRY_TYPE_NORMAL
    /**
     * The adapter holds this same list, so it is changed only in `initViewData`, which sends the
     * matching adapter notification.
     */
    private val mList: ArrayList<DataInfoBean> = ArrayList()
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null
    private var isFirstResume = true
    /**
     * The empty, loading and no-data states are shown in place of the refresh layout.
     */
    override fun getEmptyLayout(): View? {
        return getMView().findViewById(R.id.srl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            entryType = args.getInt("entryType", ENTRY_TYPE_NORMAL)
        }
    }

    /**
     * Either of the two "mine" types sends requests to `huodongListMine` instead of `huodongList`.
     */
    private fun isFromMine(): Boolean = entryType == ENTRY_TYPE_MINE_YIBAOMING || entryType == ENTRY_TYPE_MINE_LISHI
    private fun isFromYibaoming(): Boolean = entryType == ENTRY_TYPE_MINE_YIBAOMING
    private fun isFromLishi(): Boolean = entryType == ENTRY_TYPE_MINE_LISHI

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot())return
        // Only when pull-to-refresh is enabled, it scrolls to the top and starts a refresh in
        // code. The header drag rate is lowered to 1f for that refresh and then set back to 2.5f.
        if (getMView().findViewById<SmartRefreshLayout>(R.id.srl).isEnableRefresh){
            getMView().findViewById<RecyclerView>(R.id.recycler_view)?.smoothScrollToPosition(0)
            getMView().findViewById<SmartRefreshLayout>(R.id.srl)?.setHeaderMaxDragRate(1f)
            getMView().findViewById<SmartRefreshLayout>(R.id.srl)?.autoRefresh(0)
            getMView().findViewById<SmartRefreshLayout>(R.id.srl)?.setHeaderMaxDragRate(2.5f)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Nothing happens until the views exist; after that, the root is built the first time the
        // fragment becomes visible.
        if (!isInitView())return
        if (isVisibleToUser&&!isInitRoot()){
            initRootLayout()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // A fragment that is hidden at creation defers building its root to `setUserVisibleHint`.
        if (isUserVisible()) initRootLayout()
        return getMView()
    }

    override fun getLayoutId(): Int = R.layout.common_fragment_recycler_srl

    override fun initView(root: View) {
        ViewUtil.initSrlRecycler(root.findViewById(R.id.srl), root.findViewById(R.id.recycler_view), true)
        mAdapter = initMainRecyclerAdapter(root.findViewById(R.id.recycler_view), mList)
        // Pull-to-refresh starts again from page 1, while load-more continues from the current
        // page number.
        root.findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener { requestData(true) }
        root.findViewById<SmartRefreshLayout>(R.id.srl).setOnLoadmoreListener { requestData(false) }
    }

    override fun initData() {
        showEmptyLoading()
        requestData(true)
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot())return
        isFirstResume = false
    }

    override fun retry() {
        showEmptyLoading()
        requestData(true)
    }

    override fun requestSearchData(isFirst: Boolean) {
        if (!isInitRoot())return
        // The loading view is shown only for an empty list, so rows already loaded stay visible
        // while a search reloads.
        if (mList.isEmpty()) showEmptyLoading()
        requestData(isFirst)
    }

    private fun requestGetKeyword(): String? = if (getKeyWord().isEmpty()) null else getKeyWord()

    fun requestData(isFirst: Boolean = true) {
        // With `isFirst` false, the page number used is the one `initViewData` advanced after the
        // previous success.
        if (isFirst) setPageNum(1)
        val observable = if (isFromMine()) {
            // "Already applied" sends type 0 and "history" sends type 1, with a page size of 10.
            BaseRequestUtil.getHttpApi().huodongListMine(if (isFromYibaoming()) 0 else 1, getPageNum(), 10)
        } else {
            BaseRequestUtil.getHttpApi().huodongList(getPageNum(), 10)
        }
        BaseRequestUtil.requestApiList(observable, getMContext(), this, object: HttpObserver<ArrayList<DataInfoBean>>(getMContext()){
            override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                BaseRequestUtil.nextInfoCommon(getMContext(), this@XianxiaHuodongListFragment, getMView().findViewById(R.id.srl))
                // When `data` is null, the list and the page number stay unchanged, and only the
                // shared success handling of the refresh layout runs.
                t.data?.let { initViewData(isFirst, t.total, it) }
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(getMContext(), this@XianxiaHuodongListFragment, errorInfo, getMView().findViewById(R.id.srl))
            }
        })
    }

    private fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<DataInfoBean>) {
        // The page number advances after every successful response, empty or not. For example, a
        // first load sets page 1, requests it, and leaves the page at 2 for the next load-more.
        setPageNum(getPageNum() + 1)
        if (isFirst) mList.clear()
        // This is the start index for the range-insert notification. For example, with 10 rows
        // shown and 10 more received, it calls `notifyItemRangeInserted(10, 10)`.
        val int = mList.size
        mList.addAll(data)
        if (isFirst) mAdapter?.notifyDataSetChanged() else mAdapter?.notifyItemRangeInserted(int, data.size)
        if (mList.isEmpty()) showEmptyNoDataView()
        // With total 23, two pages give 20 rows, which is below 23. A third page adds 3 rows,
        // making 23 >= 23, so it is the last page and load-more is turned off. An empty list or an
        // empty page also ends paging.
        setLastPage(mList.isEmpty() || mList.size >= total || data.isEmpty())
        getMView().findViewById<SmartRefreshLayout>(R.id.srl).setEnableLoadmore(!isLastPage())
    }

    private fun initMainRecyclerAdapter(baseRecyclerView: RecyclerView, list: ArrayList<DataInfoBean>): BaseRecyclerAdapter<DataInfoBean> {
        val context = this
        baseRecyclerView.setClipToPadding(false)
        // Gives a 4dp corner radius for the rounded activity image.
        val radius = AppUtil.dp2px(4f)
        val adapter = object : BaseRecyclerAdapter<DataInfoBean>(R.layout.huodong_item_xianxia_huodong_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder = MainViewHolder(view)

            override fun initView(viewHolder: RecyclerView.ViewHolder, position: Int) {
                if (viewHolder !is MainViewHolder) return
                val view = viewHolder.itemView
                val itemBean = list[position]
                // The image is hidden when its URL is null or empty.
                view.findViewById<ImageView>(R.id.image_huodong).visibility = if (itemBean.activityImg.isNullOrEmpty()) View.GONE else View.VISIBLE
                view.findViewById<ImageView>(R.id.image_huodong).setImageURLRound(itemBean.activityImg, radius)
                view.findViewById<TextViewApp>(R.id.title_text_huodong).text = itemBean.activityTitle
                view.findViewById<TextViewApp>(R.id.huodong_shijian_text).text = AppUtil.putStrSearch(context.getMContext(), "活动时间", "活动时间 ${itemBean.activityTime}", R.color.gray_9, false, true)
                view.findViewById<TextViewApp>(R.id.huodong_baoming_text).text = "立即报名"
                // The apply button shows only when `isApply` is 0.
                view.findViewById<TextViewApp>(R.id.huodong_baoming_text).visibility = if (itemBean.isApply==0) View.VISIBLE else View.GONE
                view.findViewById<TextViewApp>(R.id.huodong_baoming_text).setOnClickListener {
                    // When `AppUtil.isFastClick()` returns true, the tap is ignored.
                    if (AppUtil.isFastClick()) {return@setOnClickListener}
                    XianxiaHuodongInfoActivity.newInstance(context.getMContext(), itemBean.activityId)
                }
                view.findViewById<TextViewApp>(R.id.huodong_renshu_text).text = AppUtil.putStrSearch(context.getMContext(), "活动人数", "活动人数 ${itemBean.activityNum}", R.color.gray_9, false, true)
                // When no address bean can be built, the location text is cleared. The possibly
                // null `info` is still passed to `getHuodongJuli` for the distance text.
                val info = AppUtil.getAddressListBean(itemBean.activityAddress)
                if (info!=null){
                    view.findViewById<TextViewApp>(R.id.huodong_weizhi_text).text = AppUtil.putStrSearch(context.getMContext(), "位置信息", "位置信息 ${info.address}", R.color.gray_9, false, true)
                } else {
                    view.findViewById<TextViewApp>(R.id.huodong_weizhi_text).text = ""
                }
                view.findViewById<TextViewApp>(R.id.huodong_juli_text).text = getHuodongJuli(context.getMContext(), info)
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, itemViewHolder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) {return}
                // `position` indexes the same list the adapter binds, so the row tapped maps to
                // the bean shown.
                val itemBean = list[position]
                XianxiaHuodongInfoActivity.newInstance(context.getMContext(), itemBean.activityId)
            }
        })
        val layoutManager = LinearLayoutManager(getMContext())
        layoutManager.orientation = RecyclerView.VERTICAL
        (baseRecyclerView.itemAnimator)?.changeDuration = 0
        baseRecyclerView.layoutManager = layoutManager
        baseRecyclerView.adapter = adapter
        return adapter
    }
}
