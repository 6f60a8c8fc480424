/*
 * Shows a paged, pull-to-refresh list of points records fetched from jifenzhangdanList, ten per
 * request. initView wires the refresh layout, adapter and refresh and load-more listeners.
 * initData and retry both show the loading state and ask for the first page. requestData drives
 * paging through the inherited pageNum and isLastPage: it replaces mList on a first page, appends
 * to it otherwise, and then notifies the adapter. Each row shows the description, the time and the
 * signed points, and positive amounts are marked selected.
 */
package jalrozo.hzy.app.mine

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
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp

import jalrozo.hzy.app.R

/**
 * 积分明细：积分的每一笔收入和支出
 */
class JifenMingxiTabFragment : BaseFragment() {

    companion object {
        fun newInstance(): JifenMingxiTabFragment = JifenMingxiTabFragment()
    }

    /**
     * The same object is the adapter's list, and rows bind by reading it directly, so changing it
     * and then calling notifyDataSetChanged updates the screen.
     */
    private val mList = ArrayList<DataInfoBean>()
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null

    override fun getLayoutId(): Int = R.layout.mine_fragment_jifen_mingxi

    /**
     * Loading, empty and error states are shown over the refresh layout.
     */
    override fun getEmptyLayout(): View = mView.findViewById<SmartRefreshLayout>(R.id.srl)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        mView.findViewById<LayoutHeader>(R.id.layout_header).viewSetLayoutParamsMarginLinear(0, AppUtil.getStatusHeight(mContext), 0, 0)
        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle("积分明细")
        val srl = mView.findViewById<SmartRefreshLayout>(R.id.srl)
        ViewUtil.initSrlRecycler(srl, mView.findViewById(R.id.recycler_view), true)
        mAdapter = initMainRecyclerAdapter(mView.findViewById(R.id.recycler_view), mList)
        // Refresh restarts at page 1, and load-more continues from the pageNum left by the last
        // successful response.
        srl.setOnRefreshListener { requestData(true) }
        srl.setOnLoadmoreListener { requestData(false) }
    }

    override fun initData() {
        showEmptyLoading()
        requestData(true)
    }

    override fun retry() {
        showEmptyLoading()
        requestData(true)
    }

    /**
     * isFirst resets pageNum to 1 before the call, and it also makes a successful response clear
     * mList before adding.
     */
    private fun requestData(isFirst: Boolean) {
        if (isFirst) {
            pageNum = 1
        }
        val srl = mView.findViewById<SmartRefreshLayout>(R.id.srl)
        BaseRequestUtil.requestApiList(BaseRequestUtil.getHttpApi().jifenzhangdanList(null, pageNum, 10), mContext, this,
            object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                    // Shared success handling runs with srl before the data is read, so it also
                    // runs when data is null.
                    BaseRequestUtil.nextInfoCommon(mContext, this@JifenMingxiTabFragment, srl)
                    // A response without data leaves pageNum, mList and the load-more state as
                    // they were.
                    val data = t.data ?: return
                    // Advances only after a page with data. A first load requests 1 and leaves 2,
                    // so the next load-more requests page 2.
                    pageNum += 1
                    if (isFirst) {
                        mList.clear()
                    }
                    mList.addAll(data)
                    mAdapter?.notifyDataSetChanged()
                    // Only reachable with no rows at all, which means the first page came back
                    // empty.
                    if (mList.isEmpty()) {
                        showEmptyNoDataView()
                    }
                    // Stops when there are no rows, the row count has reached total, or the page
                    // was empty. For example, with total 23 the third page brings mList to 23, and
                    // since 23 >= 23 load-more is turned off.
                    isLastPage = mList.isEmpty() || mList.size >= t.total || data.isEmpty()
                    srl.setEnableLoadmore(!isLastPage)
                }

                override fun error(errorInfo: String?) {
                    // On failure pageNum and mList are untouched, so the next attempt requests the
                    // same page.
                    BaseRequestUtil.errorInfoCommon(mContext, this@JifenMingxiTabFragment, errorInfo, srl)
                }
            })
    }

    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<DataInfoBean>): BaseRecyclerAdapter<DataInfoBean> {
        val adapter = object : BaseRecyclerAdapter<DataInfoBean>(R.layout.mine_item_jifen_mingxi_list, list) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                // Only MainViewHolder rows are bound; any other holder is left as created.
                if (holder !is MainViewHolder) return
                val bean = list[position]
                holder.itemView.findViewById<TextViewApp>(R.id.title_text).text = bean.billDesc
                holder.itemView.findViewById<TextViewApp>(R.id.time_text).text = bean.createTime
                // 收入选中状态显示红色，支出显示灰色
                holder.itemView.findViewById<TextViewApp>(R.id.jifen_text).isSelected = bean.points > 0
                // Only positive values get a "+" prefix. Zero and negative values show just the
                // formatted number, for example 5 gives "+" followed by formatPrice(5).
                holder.itemView.findViewById<TextViewApp>(R.id.jifen_text).text =
                    (if (bean.points > 0) "+" else "") + AppUtil.formatPrice(bean.points)
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        return adapter
    }
}
