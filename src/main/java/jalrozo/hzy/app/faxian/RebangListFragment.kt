/*
 * Shows two topic lists: a vertical, pageable hot topic list and a horizontal strip of followed
 * topics, where each followed item may hold its own horizontal avatar strip. Arguments read in
 * onCreate decide whether the root layout is built at once or only once the fragment is visible.
 * initView binds the adapters to mList and mListGzht and connects pull-to-refresh and load-more to
 * requestData. Responses are written into those same lists in place and the adapters are then
 * notified, while pageNum and isLastPage track paging between calls.
 */
package jalrozo.hzy.app.faxian

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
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
import hzy.app.networklibrary.view.TextViewApp

import jalrozo.hzy.app.R
import jalrozo.hzy.app.common.ViewPagerActivity

/**
 * Built through newInstance, which stores the "entryType" and "isDelayLoad" arguments that
 * onCreate reads back.
 */
class RebangListFragment : BaseFragment() {

    private var entryType = 0
    /**
     * Both adapters stay null until initView runs, so response handlers reach them with safe
     * calls.
     */
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>?=null
    private var mAdapterGzht: BaseRecyclerAdapter<DataInfoBean>?=null
    /**
     * Defaults to true, so deferred loading stays on if the fragment has no arguments.
     */
    private var isDelayLoad = true
    private var isFirstResume = true
    /**
     * The adapters hold these same list instances, so rows change by mutating the lists in place,
     * never by replacing them.
     */
    private val mList = arrayListOf<DataInfoBean>()
    private val mListGzht = arrayListOf<DataInfoBean>()

    override fun getEmptyLayout(): View {
        return mView.findViewById(R.id.srl)
    }

    /**
     * If arguments are null, the defaults stay: delayed loading on and entryType 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isDelayLoad = it.getBoolean("isDelayLoad")
            entryType = it.getInt("entryType")
        }
    }

    /**
     * With delayed loading, the root is built here only if the fragment is already visible;
     * otherwise setUserVisibleHint builds it later. mView is returned either way.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        if (isDelayLoad) {
            if (isUserVisible()) {
                initRootLayout()
            }
        } else {
            initRootLayout()
        }
        return mView
    }

    /**
     * Builds a deferred root when the fragment becomes visible. The isInitView check skips hints
     * that arrive before the view exists, and isInitRoot stops the root from being built a second
     * time.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView) {
            return
        }
        if (isUserVisible()) {
            if (!isInitRoot) {
                initRootLayout()
            }
        }
    }

    /**
     * Refresh calls requestData(true), which resets paging to page 1, while load-more calls
     * requestData(false) to continue from the current pageNum. Both header links ignore rapid
     * repeat taps.
     */
    override fun initView(mView: View) {
        mAdapter = initMainRbhtRecyclerAdapter(mView.findViewById(R.id.recycler_view_huati_rb), mList)
        mAdapterGzht = initMainGzhtRecyclerAdapter(mView.findViewById(R.id.recycler_view_gzht), mListGzht)
        mView.findViewById<SmartRefreshLayout>(R.id.srl).apply {
            setOnRefreshListener { requestData(true) }
            setOnLoadmoreListener { requestData(false) }
        }
        mView.findViewById<TextViewApp>(R.id.woguanzhude_huati_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            ViewPagerActivity.newInstance(mContext, ViewPagerActivity.ENTRY_TYPE_GUANZHU_HUATI_WODE)
        }
        mView.findViewById<TextViewApp>(R.id.gengduo_huati_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            ViewPagerActivity.newInstance(mContext, ViewPagerActivity.ENTRY_TYPE_GENGDUO_HUATI_LIST)
        }
    }

    /**
     * isFirstResume becomes false only on a resume after the root layout has been built.
     */
    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
            return
        }
        isFirstResume = false
    }

    override fun initData() {
        requestData(true)
    }

    /**
     * Shows the loading state before restarting from page 1.
     */
    override fun retry() {
        showEmptyLoading()
        requestData(true)
    }


    // Loads the hot topic list and the followed topic list
    private fun requestData(isFirst: Boolean, pageSize: Int = 20) {
        // On load-more pageNum is not reset, because initViewData already raised it after the last
        // success. For example, the first load asks for page 1 and leaves pageNum at 2, so the
        // next load-more asks for page 2.
        if (isFirst) {
            pageNum = 1
        }
        // Both requests share pageSize. The hot topic request pages with pageNum, while the followed
        // topic request always asks for page 1. Each followed topic response replaces its whole
        // list, and null data leaves the list as it was.
        BaseRequestUtil.requestApiList(BaseRequestUtil.getHttpApi().topicList(pageNum,null,pageSize), mContext, this, object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
            override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                // Both responses report to the same refresh layout through nextInfoCommon. A
                // response with null data still reaches this step but leaves the hot topic list
                // unchanged.
                BaseRequestUtil.nextInfoCommon(mContext, this@RebangListFragment, mView.findViewById(R.id.srl))
                t.getData()?.let {
                    initViewData(isFirst, t.getTotal(), it)
                }
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@RebangListFragment, errorInfo, mView.findViewById(R.id.srl))
            }
        })
        BaseRequestUtil.requestApiList(BaseRequestUtil.getHttpApi().topicListByCare(1,null,pageSize), mContext, this, object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
            override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@RebangListFragment, mView.findViewById(R.id.srl))
                t.getData()?.let {
                    mListGzht.clear()
                    mListGzht.addAll(it)
                    mAdapterGzht?.notifyDataSetChanged()
                }
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@RebangListFragment, errorInfo, mView.findViewById(R.id.srl))
            }
        })
    }

    /**
     * Adds one page of hot topics and decides whether more pages remain. pageNum is raised on
     * every successful response, even one with an empty page.
     */
    private fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<DataInfoBean>) {
        pageNum++
        if (isFirst) {
            mList.clear()
        }
        // The old size is taken before adding, so the insert range starts right after the existing
        // rows. With 20 rows and 20 new ones, this calls notifyItemRangeInserted(20, 20).
        val current = mList.size
        mList.addAll(data)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(current, data.size)
        }

        // Only an empty list after the update shows the no-data view; nothing here hides that view
        // again.
        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }
        // Example with total 45 and page size 20: sizes go 20, 40, then 45, so load-more turns off
        // after the third page. An empty page also ends paging, even if total says more rows
        // exist.
        isLastPage = mList.isEmpty() || mList.size >= total || data.isEmpty()
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setEnableLoadmore(!isLastPage)
    }


    private fun initMainRbhtRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<DataInfoBean>): BaseRecyclerAdapter<DataInfoBean> {
        // Nested scrolling is off so the list does not scroll on its own inside its scrolling
        // parent.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.clipToPadding = false
        val mAdapter = MainRbhtAdapter(list, this@RebangListFragment)
        mAdapter.setOnItemClickListener(
            MainRbhtItemClickListener(
                list,
                this@RebangListFragment
            )
        )
        val horizontalLayoutManager = LinearLayoutManager(mContext)
        horizontalLayoutManager.orientation = RecyclerView.VERTICAL
        // A change duration of 0 removes the fade when a row is rebound through
        // notifyDataSetChanged.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = horizontalLayoutManager
        recyclerView.adapter = mAdapter
        return mAdapter
    }

    private fun initMainGzhtRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<DataInfoBean>): BaseRecyclerAdapter<DataInfoBean> {
        recyclerView.isNestedScrollingEnabled = false
        // The 6dp side padding, together with clipToPadding off, lets items scroll into the padded
        // edges.
        val padding = AppUtil.dp2px(6f)
        recyclerView.clipToPadding = false
        recyclerView.setPadding(padding, 0, padding, 0)
        val mAdapter =
            object : BaseRecyclerAdapter<DataInfoBean>(R.layout.faxian_item_guanzhu_huati_list, list) {
                override fun getViewHolder(itemView: View): RecyclerView.ViewHolder {
                    return MainViewHolder(itemView)
                }

                override fun initView(mHolder: RecyclerView.ViewHolder, position: Int) {
                    if (mHolder is MainViewHolder) {
                        val info = list[position]
                        val itemView = mHolder.itemView
                        itemView.findViewById<TextViewApp>(R.id.title_text_gzht).text = info.getTopicName()
                        // A null or empty avatar list shows only the discussion count tip.
                        // Otherwise the avatar strip and its count text are shown. Each branch
                        // sets every visibility, because recycled holders keep the state from
                        // their last binding.
                        if (info.getDiscussUserAvatar() == null || info.getDiscussUserAvatar().isEmpty()) {
                            itemView.findViewById<TextViewApp>(R.id.wuxindongtai_tip_text).visibility = View.VISIBLE
                            itemView.findViewById<TextViewApp>(R.id.wuxindongtai_tip_text).text = "${info.getDiscussCount()}人正在讨论"
                            itemView.findViewById<RecyclerView>(R.id.recycler_view_gzht_person).visibility = View.GONE
                            itemView.findViewById<TextViewApp>(R.id.xindogntai_num_tip_text).visibility = View.GONE
                        } else {
                            itemView.findViewById<TextViewApp>(R.id.wuxindongtai_tip_text).visibility = View.GONE
                            itemView.findViewById<RecyclerView>(R.id.recycler_view_gzht_person).visibility = View.VISIBLE
                            itemView.findViewById<TextViewApp>(R.id.xindogntai_num_tip_text).visibility = View.VISIBLE
                            itemView.findViewById<TextViewApp>(R.id.xindogntai_num_tip_text).text = "${info.getDiscussCount()}人正在讨论"
                            // A new avatar adapter is built each time a followed item is bound,
                            // using that item's avatars and its topic.
                            initMainPersonRecyclerAdapter(itemView.findViewById(R.id.recycler_view_gzht_person), info.getDiscussUserAvatar(),info)
                        }
                    }
                }
            }
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return
                // The clicked position is read from the same list that backs this adapter.
                val info = list[position]
                HuatiInfoActivity.newInstance(mContext, info.getTopicId())
            }
        })
        val horizontalLayoutManager = LinearLayoutManager(mContext)
        horizontalLayoutManager.orientation = RecyclerView.HORIZONTAL
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = horizontalLayoutManager
        recyclerView.adapter = mAdapter
        return mAdapter
    }

    /**
     * Tapping any avatar opens the parent topic from outInfo, not anything tied to the avatar
     * itself.
     */
    internal fun initMainPersonRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<String>,outInfo : DataInfoBean): BaseRecyclerAdapter<String> {
        recyclerView.isNestedScrollingEnabled = false
        val mAdapter = MainPersonAdapter(list)
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return
                HuatiInfoActivity.newInstance(mContext, outInfo.getTopicId())
            }
        })
        val horizontalLayoutManager = LinearLayoutManager(mContext)
        horizontalLayoutManager.orientation = RecyclerView.HORIZONTAL
        // The same RecyclerView gets rebound as holders are recycled, so the decoration is added
        // only when none is present; otherwise spacing would build up with each bind.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(MainPersonItemDecoration())
        }
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = horizontalLayoutManager
        recyclerView.adapter = mAdapter
        return mAdapter
    }

    override fun getLayoutId(): Int {
        return R.layout.faxian_fragment_rebang_list
    }



    companion object {
        /** entryType 入口类型 */
        fun newInstance(entryType: Int = 0, isDelayLoad: Boolean = true): RebangListFragment {
            // Both keys are always written, so onCreate never falls back to Bundle defaults for a
            // fragment made here.
            val args = Bundle().apply {
                putInt("entryType", entryType)
                putBoolean("isDelayLoad", isDelayLoad)
            }
            val fragment = RebangListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
