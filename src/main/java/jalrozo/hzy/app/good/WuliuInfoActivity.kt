/*
 * Shows the tracking details for one order. The activity reads objectId and entryType from its
 * launch Intent, binds an empty vertical list to mListWuliu, then shows a loading state and
 * requests orderWuliuInfo(objectId). On success initViewData fills the shipper fields, wires two
 * copy actions for shipperSn, replaces the list contents and switches between the list and the
 * no-info text. On failure the shared error handler runs, and retry repeats the same request. The
 * adapter and the activity share one list object, so new data must be written into it in place and
 * then notified.
 */
package jalrozo.hzy.app.good

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.WuliuInfoBean
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp

import jalrozo.hzy.app.R
import jalrozo.hzy.app.base.AppBaseActivity

class WuliuInfoActivity : AppBaseActivity() {

    /**
     * Stays 0 when the launch Intent has no objectId extra, and that 0 is then sent in the
     * request.
     */
    private var objectId = 0
    /**
     * This same instance is passed to the adapter, so it must be cleared and refilled rather than
     * replaced.
     */
    private val mListWuliu = ArrayList<WuliuInfoBean>()
    private var mAdapterWuliu: BaseRecyclerAdapter<WuliuInfoBean>? = null
    private var entryType = 0

    companion object {

        //入口类型
        const val ENTRY_TYPE_DINGDAN_WULIU = 1

        /**
         * Starts the activity instead of returning it. Because entryType has a default and comes
         * first, callers that skip it must name the id, e.g. newInstance(ctx, objectId = 5).
         */
        fun newInstance(mContext: Context, entryType: Int = ENTRY_TYPE_DINGDAN_WULIU, objectId: Int) {
            mContext.startActivity(Intent(mContext, WuliuInfoActivity::class.java)
                    .putExtra("objectId", objectId)
                    .putExtra("entryType", entryType))
        }
    }

    override fun getEmptyLayout(): View {
        return findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun getLayoutId(): Int {
        return R.layout.good_activity_chakan_wuliu
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Extras are read before super.onCreate so the ids are already set for any work that
        // starts during the base creation step.
        objectId = intent.getIntExtra("objectId", objectId)
        entryType = intent.getIntExtra("entryType", entryType)
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
    }


    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext, findViewById(R.id.layout_header), true, true)
        findViewById<LayoutHeader>(R.id.layout_header).setTitle("查看物流")

        val recyclerViewWuliu = findViewById<RecyclerView>(R.id.recycler_view_wuliu)
        // The adapter is created before initData so a response always has an adapter to notify.
        mAdapterWuliu = initMainWuliuRecyclerAdapter(recyclerViewWuliu, mListWuliu)

        initData()
    }


    private fun initData() {
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    private fun requestData() {
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().orderWuliuInfo(objectId), mContext, this, object : HttpObserver<WuliuInfoBean>(mContext) {
            override fun next(t: BaseResponse<WuliuInfoBean>) {
                // Shared success handling runs first; if data is null, nothing is bound and the
                // views keep their layout defaults.
                BaseRequestUtil.nextInfoCommon(mContext, this@WuliuInfoActivity, null)
                t.data?.let { initViewData(it) }
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@WuliuInfoActivity, errorInfo, null)
            }

        })
    }

    private fun initViewData(info: WuliuInfoBean) {
        findViewById<TextViewApp>(R.id.kuaidi_name_text).text = info.shipperName
        findViewById<TextViewApp>(R.id.kuaidi_hao_text).text = info.shipperSn
        // The number text and the copy button both copy shipperSn; the fast-click check drops
        // repeated taps.
        findViewById<TextViewApp>(R.id.kuaidi_hao_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            AppUtil.copy(mContext, info.shipperSn, getString(R.string.yifuzhi_str))
        }
        findViewById<TextViewApp>(R.id.copy_text_wuliu).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            AppUtil.copy(mContext, info.shipperSn, getString(R.string.yifuzhi_str))
        }

        // Clearing before addAll replaces the entries, so a retry or a second response does not
        // append duplicates.
        mListWuliu.clear()
        mListWuliu.addAll(info.dataList)
        mAdapterWuliu?.notifyDataSetChanged()
        // An empty dataList, e.g. zero entries, shows the hint text and hides the list; any entry
        // reverses both views.
        if (mListWuliu.isEmpty()) {
            //显示暂无物流信息的text
            findViewById<TextViewApp>(R.id.zanwu_wuliu_xinxi_text).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.recycler_view_wuliu).visibility = View.GONE
        } else {
            findViewById<TextViewApp>(R.id.zanwu_wuliu_xinxi_text).visibility = View.GONE
            findViewById<RecyclerView>(R.id.recycler_view_wuliu).visibility = View.VISIBLE
        }
    }


    /**
     * 初始化列表
     */
    private fun initMainWuliuRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<WuliuInfoBean>): BaseRecyclerAdapter<WuliuInfoBean> {
        // Turning off nested scrolling lets the surrounding layout scroll the rows together with
        // the header fields.
        recyclerView.isNestedScrollingEnabled = false

        val baseRecyclerAdapter: BaseRecyclerAdapter<WuliuInfoBean> = object : BaseRecyclerAdapter<WuliuInfoBean>(R.layout.good_item_wuliu_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView

                    // Reads from the list argument, which is mListWuliu, so positions match what
                    // the adapter reports.
                    val wuliuInfoBean = list[position]
                    itemView.findViewById<TextViewApp>(R.id.wuliu_info_text).text = wuliuInfoBean.context
                    itemView.findViewById<TextViewApp>(R.id.wuliu_time_text).text = wuliuInfoBean.ftime
                    // Alpha is set on every bind so a recycled row is always drawn fully opaque.
                    itemView.findViewById<LinearLayout>(R.id.root_layout_wuliu).alpha = 1f

                }
            }
        }

        baseRecyclerAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) {
                    return
                }
                val wuliuInfoBean = list[position]
            }

        })


        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        val itemAnimator = recyclerView.itemAnimator
        if (itemAnimator != null) {
            // A zero change duration stops the cross-fade when notifyDataSetChanged redraws rows.
            itemAnimator.changeDuration = 0
        }
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = baseRecyclerAdapter
        return baseRecyclerAdapter
    }


}
