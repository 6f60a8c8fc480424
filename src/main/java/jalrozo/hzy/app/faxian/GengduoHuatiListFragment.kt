/*
 * Shows a paged topic list in one of three modes chosen by entryType: 0 lists all topics, 1 lists
 * the topics the user follows, and -10 is search mode, which hides the header and loads nothing
 * until requestSearchData is called. Pull-to-refresh and load-more both go through requestData.
 * requestData uses the inherited pageNum, keyWord and isLastPage: a refresh resets to page 1 and
 * replaces mList, while load-more appends to it. The list adapter receives this fragment, and
 * requestCareTopic and initMainPersonRecyclerAdapter are public so code outside the fragment can
 * call them.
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
import hzy.app.networklibrary.basbean.ResultBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.LayoutHeader

import jalrozo.hzy.app.R

/**
 * 话题列表
 * entryType 0 更多话题  1 我关注的话题(可侧滑取消关注)  -10 搜索话题
 */
class GengduoHuatiListFragment : BaseFragment() {

    companion object {
        fun newInstance(entryType: Int = 0): GengduoHuatiListFragment {
            val fragment = GengduoHuatiListFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var entryType = 0
    private var isSearch = false
    /**
     * True only for entryType 1; it selects the followed-topics endpoint and the "我关注的话题" title.
     */
    var isFromGuanzhu = false
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null
    private val mList = ArrayList<DataInfoBean>()

    override fun getLayoutId(): Int = R.layout.faxian_fragment_gengduo_huati_list

    override fun getEmptyLayout(): View = mView.findViewById<SmartRefreshLayout>(R.id.srl)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            entryType = getInt("entryType")
        }
        // Only -10 turns on search mode; any other value, including unknown ones, behaves as a
        // normal list.
        isSearch = entryType == -10
        isFromGuanzhu = entryType == 1
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        val header = mView.findViewById<LayoutHeader>(R.id.layout_header)
        val viewTemp = mView.findViewById<View>(R.id.view_temp_huati_list)
        // In search mode the header and the status-bar spacer are both hidden. Otherwise the
        // spacer gets a top margin equal to the status bar height.
        if (isSearch) {
            header.visibility = View.GONE
            viewTemp.visibility = View.GONE
        } else {
            viewSetLayoutParamsMarginLinear(viewTemp, 0, AppUtil.getStatusHeight(mContext), 0, 0)
            header.setTitle(if (isFromGuanzhu) "我关注的话题" else "更多话题")
        }
        val srl = mView.findViewById<SmartRefreshLayout>(R.id.srl)
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view)
        ViewUtil.initSrlRecycler(srl, recyclerView, true)
        val adapter = HuatiListAdapter(mList, this)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        mAdapter = adapter
        // A refresh restarts from page 1, and load-more asks for the current pageNum.
        srl.setOnRefreshListener { requestData(true) }
        srl.setOnLoadmoreListener { requestData(false) }
    }

    override fun initData() {
        // 搜索时等输入关键字后再请求
        if (!isSearch) {
            showEmptyLoading()
            requestData(true)
        }
    }

    override fun retry() {
        showEmptyLoading()
        requestData(true)
    }

    override fun requestSearchData(isFirst: Boolean) {
        // isSearch is cleared first. If the view is not built yet, the method returns here, and
        // the later initData sees isSearch false and makes the first request itself, using the
        // stored keyWord.
        isSearch = false
        if (!isInitRoot()) {
            return
        }
        showEmptyLoading()
        requestData(isFirst)
    }

    private fun requestData(isFirst: Boolean, pageSize: Int = 20) {
        if (isFirst) {
            pageNum = 1
        }
        // An empty keyword is sent as null.
        val keyword = if (keyWord.isEmpty()) null else keyWord
        // entryType 1 uses topicListByCare; every other mode uses topicList. Both get the same
        // page, keyword and size.
        val service = if (isFromGuanzhu) BaseRequestUtil.getHttpApi().topicListByCare(pageNum, keyword, pageSize)
        else BaseRequestUtil.getHttpApi().topicList(pageNum, keyword, pageSize)
        val srl = mView.findViewById<SmartRefreshLayout>(R.id.srl)
        BaseRequestUtil.requestApiList(service, mContext, this, object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
            override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@GengduoHuatiListFragment, srl)
                // When data is null, the shared handling has already run, and the list and pageNum
                // are left unchanged.
                val data = t.getData() ?: return
                // pageNum advances only after a successful page arrives, so a failed load-more
                // asks for the same page again. For example, a refresh sets it to 1 and success
                // makes it 2, so the next load-more asks for page 2.
                pageNum++
                if (isFirst) {
                    mList.clear()
                }
                mList.addAll(data)
                mAdapter?.notifyDataSetChanged()
                if (mList.isEmpty()) {
                    showEmptyNoDataView("暂无话题")
                }
                // For example, with total 45 and pageSize 20: after two pages the list holds 40
                // items, which is less than 45, so more can load. Page 3 brings 5 items, giving 45
                // ≥ 45, so load-more is turned off.
                isLastPage = mList.isEmpty() || mList.size >= t.getTotal() || data.isEmpty()
                srl.setEnableLoadmore(!isLastPage)
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@GengduoHuatiListFragment, errorInfo, srl)
            }
        })
    }

    /**
     * 取消关注话题，成功后从我关注的列表里移除
     */
    fun requestCareTopic(topicId: Int, position: Int) {
        mContext.showDialogLoading(true)
        val body = BaseRequestBody.GuanzhuInfo()
        // The request body carries the topic id as a string.
        body.topicId = topicId.toString()
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().careTopic(body), mContext, this, object : HttpObserver<ResultBean>(mContext) {
            override fun next(t: BaseResponse<ResultBean>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@GengduoHuatiListFragment, null, 1)
                // The row is removed only if the position is still in range and still holds the
                // same topic. This means a list that was reloaded while the request was running is
                // not edited at the wrong index.
                if (position in mList.indices && mList[position].topicId == topicId) {
                    mList.removeAt(position)
                    mAdapter?.notifyDataSetChanged()
                }
                if (mList.isEmpty()) {
                    showEmptyNoDataView("暂无话题")
                }
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@GengduoHuatiListFragment, errorInfo, null, 1)
            }
        })
    }

    /**
     * 话题下正在讨论的用户头像
     */
    fun initMainPersonRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<String>, bean: DataInfoBean): BaseRecyclerAdapter<String> {
        // Nested scrolling is turned off for the inner avatar row so it does not join nested
        // scrolling with the outer list.
        recyclerView.isNestedScrollingEnabled = false
        val adapter = MainPersonAdapter(list)
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // A tap on any avatar opens the topic the row belongs to; the tapped position is
                // not used.
                if (AppUtil.isFastClick()) return
                HuatiInfoActivity.newInstance(mContext, bean.topicId)
            }
        })
        val manager = LinearLayoutManager(mContext)
        manager.orientation = RecyclerView.HORIZONTAL
        // Item views are recycled, so a reused row may already carry the decoration. Adding it
        // again would stack the overlap offsets.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(MainPersonItemDecoration())
        }
        // The manager is horizontal, so the avatars sit side by side.
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        return adapter
    }
}
