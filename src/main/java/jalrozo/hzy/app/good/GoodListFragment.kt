/*
 * Shows a paged two-column grid of goods loaded from the goods-list API, where each cell shows the
 * first image, the name and the points price, and a tap opens the goods detail screen. The
 * arguments written by newInstance are read in onCreate, and the root layout is built either at
 * once or only when the fragment becomes visible, depending on isDelayLoad. initView wires
 * pull-to-refresh and load-more to requestData. The page number lives in the inherited pageNum,
 * and initViewData either replaces or extends mList and decides from the response total whether
 * load-more stays enabled.
 */
package jalrozo.hzy.app.good

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.image.RoundedCornersTransformation2
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp
import jalrozo.hzy.app.R

/**
 * 商品列表
 */
class GoodListFragment : BaseFragment() {

    /** * 是否第一次展示到用户眼前 */
    private var isFirstResume = true
    /** * 是否为延时加载数据 */
    private var isDelayLoad = true

    /** * 数据 */
    private val mList = ArrayList<DataInfoBean>()

    /** * 页面入口类型 */
    private var entryType = 0

    private var categoryId = 0

    private var shopId = 0

    /** * 列表条目... */
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null

    /**
     * True for a search entry until its first requestSearchData call; while it is set, initData
     * skips the automatic first load.
     */
    private var isSearch = false

    /**
     * Uses the refresh layout from the inflated root as the empty layout, so mView must already be
     * inflated when this is called.
     */
    override fun getEmptyLayout(): View {
        return mView.findViewById(R.id.srl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If arguments are null, this block is skipped and isDelayLoad keeps its initial true; if
        // the bundle exists but a key is missing, the value falls back to 0 or false.
        arguments?.apply {
            entryType = getInt("entryType")
            categoryId = getInt("categoryId")
            shopId = getInt("shopId")
            isDelayLoad = getBoolean("isDelayLoad")

            // Starts equal to isFromSearch(), but unlike that check it is cleared once a search
            // request arrives.
            isSearch = entryType == ENTRY_TYPE_SEARCH
        }
    }

    private fun isFromSearch(): Boolean {
        return entryType == ENTRY_TYPE_SEARCH
    }

    /**
     * Used in initView, where the points-mall entry turns off the third flag passed to
     * ViewUtil.initSrlRecycler.
     */
    private fun isFromJifenShangcheng(): Boolean {
        return entryType == ENTRY_TYPE_JIFEN_SHANGCHENG_LIST
    }

    //
    // 生命周期
    //
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // If the view has not been created yet, onCreateView decides later whether to build the
        // root. Otherwise the first time the fragment becomes visible builds it once, and
        // isInitRoot prevents a second build.
        if (!isInitView()) {
            return
        }
        if (isVisibleToUser && !isInitRoot()) {
            initRootLayout()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // With delayed loading, the root is built here only if the fragment is already visible,
        // and setUserVisibleHint handles it later otherwise; without delayed loading it is always
        // built at once.
        if (isDelayLoad) {
            if (isUserVisible()) {
                initRootLayout()
            }
        } else {
            initRootLayout()
        }

        return mView
    }

    override fun initView(mView: View) {
        ViewUtil.initSrlRecycler(
            mView.findViewById(R.id.srl),
            mView.findViewById(R.id.recycler_view),
            !isFromJifenShangcheng()
        )

        mAdapter =
            initMainRecyclerAdapter(mView.findViewById(R.id.recycler_view), mList)

        // Pull-to-refresh restarts from page 1, while load-more continues from the current
        // pageNum.
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            requestData(true)
        }
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnLoadmoreListener {
            requestData(false)
        }
    }

    override fun initData() {
        // Search entries wait for requestSearchData instead of loading the unfiltered list on
        // their own.
        if (!isSearch) {
            showEmptyLoading()
            requestData(true)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
            return
        }
        // Records that the fragment has resumed at least once after its root was built.
        isFirstResume = false
    }

    /**
     * Shows the loading state and requests the first page again.
     */
    override fun retry() {
        showEmptyLoading()
        requestData(true)
    }

    override fun requestSearchData(isFirst: Boolean) {
        // Cleared before the root check, so if the root is not built yet, a later initData call no
        // longer skips the load.
        isSearch = false

        if (!isInitRoot()) {
            return
        }

        // The loading view appears only when the list is empty, so existing results stay visible
        // until the new response arrives.
        if (mList.isEmpty()) {
            showEmptyLoading()
        }
        requestData(isFirst)
    }

    fun requestData(isFirst: Boolean = true) {
        // pageNum is reset only for a first-page load and is advanced only in initViewData after a
        // successful response, so a failed load-more requests the same page again; each page holds
        // 10 items.
        if (isFirst) {
            pageNum = 1
        }

        // 积分商城商品列表
        val observable = BaseRequestUtil.getHttpApi().getGoodList(
            pageNum,
            10
        )
        BaseRequestUtil.requestApiList(observable,
            mContext,
            this,
            object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                    BaseRequestUtil.nextInfoCommon(
                        mContext,
                        this@GoodListFragment,
                        mView.findViewById(R.id.srl)
                    )
                    // When the response has no data, the list and pageNum stay unchanged, and only
                    // the common refresh-layout handling above runs.
                    t.data?.apply {
                        initViewData(isFirst, t.total, this)
                    }
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@GoodListFragment,
                        errorInfo,
                        mView.findViewById(R.id.srl)
                    )
                }
            })
    }

    private fun initViewData(
        isFirst: Boolean,
        total: Int,
        data: ArrayList<DataInfoBean>
    ) {
        // For example, a first load requests page 1 and then sets pageNum to 2, so the next
        // load-more asks for page 2.
        pageNum++

        if (isFirst) {
            mList.clear()
        }
        // For example, with 10 items already shown and 10 more arriving, the adapter gets
        // notifyItemRangeInserted(10, 10).
        val pre = mList.size
        mList.addAll(data)

        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(pre, data.size)
        }

        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }

        // 是否是最后一页
        isLastPage = mList.isEmpty()
                || mList.size >= total
                || data.isEmpty()
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setEnableLoadmore(!isLastPage)
    }

    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        // The 8dp side padding is drawn inside the scroll area rather than clipping items at the
        // edges.
        recyclerView.clipToPadding = false
        val spacing = AppUtil.dp2px(8f)
        recyclerView.setPadding(spacing, 0, spacing, 0)

        /** 图片圆角 */
        val radius = AppUtil.dp2px(10f)
        val adapter =
            object : BaseRecyclerAdapter<DataInfoBean>(R.layout.good_item_good_list, list) {

                override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                    return MainViewHolder(view)
                }

                // list is the same object as mList, so the adapter position indexes the current
                // data directly.
                override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                    if (holder is MainViewHolder) {
                        holder.itemView.apply {
                            val bean = list[position]

                            // 图片圆角
                            val photoRadius = radius
                            // 图片
                            val photoList = AppUtil.getPhotoRealList(bean.masterImg)
                            // The first real photo from masterImg is used, or the placeholder
                            // drawable if there is none, in both cases with only the top corners
                            // rounded by the 10dp radius.
                            if (photoList.isNotEmpty()) {
                                setImageURLRound(
                                    findViewById<CircleImageView>(R.id.content_image),
                                    photoList[0],
                                    photoRadius,
                                    true,
                                    0,
                                    0,
                                    R.drawable.default_placeholder,
                                    RoundedCornersTransformation2.CornerType.TOP
                                )
                            } else {
                                setImageURLRound(
                                    findViewById<CircleImageView>(R.id.content_image),
                                    R.drawable.default_placeholder,
                                    photoRadius,
                                    true,
                                    0,
                                    0,
                                    R.drawable.default_placeholder,
                                    RoundedCornersTransformation2.CornerType.TOP
                                )
                            }

                            // 标题文字
                            findViewById<TextViewApp>(R.id.title_text).text = bean.goodsName

                            // 价格
                            findViewById<TextViewApp>(R.id.price_text).text = AppUtil.formatPrice(bean.points) + "积分"

                            findViewById<LinearLayout>(R.id.good_root_layout).setOnClickListener {
                                // Rapid repeated taps are ignored, so the detail screen is not
                                // opened twice.
                                if (AppUtil.isFastClick()) {
                                    return@setOnClickListener
                                }

                                // mContext!! throws if the fragment is detached when the tap is
                                // handled.
                                GoodInfoActivity.newInstance(mContext!!, bean.goodsId)
                            }
                        }
                    }
                }
            }

        val layoutManager = GridLayoutManager(mContext, 2)
        layoutManager.orientation = RecyclerView.VERTICAL
        val itemAnimator: RecyclerView.ItemAnimator? = recyclerView.itemAnimator
        // A change duration of zero means rebinding an item after notifyDataSetChanged shows no
        // cross-fade.
        itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    override fun getLayoutId(): Int {
        return R.layout.common_fragment_recycler_srl
    }

    companion object {
        /** * 进入方式 - 积分商城商品列表 */
        const val ENTRY_TYPE_JIFEN_SHANGCHENG_LIST = 0

        /** * 进入方式 - 通过全局搜索 */
        const val ENTRY_TYPE_SEARCH = -10

        /**
         * The keys here must match those read in onCreate; categoryId and shopId default to 0, and
         * isDelayLoad defaults to true.
         */
        fun newInstance(
            entryType: Int,
            categoryId: Int = 0,
            shopId: Int = 0,
            isDelayLoad: Boolean = true
        ): GoodListFragment {
            return GoodListFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("isDelayLoad", isDelayLoad)
                    putInt("entryType", entryType)
                    putInt("shopId", shopId)
                    putInt("categoryId", categoryId)
                }
            }
        }
    }

}
