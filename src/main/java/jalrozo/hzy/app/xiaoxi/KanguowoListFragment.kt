/*
 * Shows a paged, pull-to-refresh list of people fetched from the server 10 at a time, where
 * tapping a row opens that person's profile screen. The layout is built only once the fragment is
 * visible: onCreateView or setUserVisibleHint calls initRootLayout, after which initView wires up
 * the refresh layout and adapter, and initData makes the first request. requestData and
 * initViewData share pageNum, mList and isLastPage. A first-page load resets the page to 1 and
 * replaces the list, while a load-more appends to it and advances the page.
 */
package jalrozo.hzy.app.xiaoxi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.timToLong
import hzy.app.networklibrary.util.toSumTime
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp

import java.util.ArrayList

import kotlinx.android.synthetic.main.xiaoxi_fragment_xitong_xiaoxi_list.view.*

import jalrozo.hzy.app.R
import jalrozo.hzy.app.common.AppTipDialogFragment
import jalrozo.hzy.app.mine.UserInfoActivity

class KanguowoListFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.xiaoxi_fragment_xitong_xiaoxi_list
    }

    /**
     * Read from the arguments bundle in onCreate, and stays 0 when the fragment has no arguments.
     */
    private var entryType = 0

    companion object {
        /**
         * Stores the entry type in the arguments bundle under "entryType", so it survives fragment
         * re-creation and onCreate can read it back.
         */
        fun newInstance(entryType: Int = 0): KanguowoListFragment {
            val fragment = KanguowoListFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            entryType = it.getInt("entryType")
        }
    }

    override fun getEmptyLayout(): View {
        return mView.srl
    }

    /**
     * Scrolls to the top and starts an immediate refresh, but only once the root layout exists and
     * pull-to-refresh is enabled. The header drag rate drops to 1.0 just for the automatic refresh
     * and goes back to 2.5 for manual pulls.
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot()) return
        if (mView.srl.isEnableRefresh) {
            mView.recycler_view.smoothScrollToPosition(0)
            mView.srl.setHeaderMaxDragRate(1.0f)
            mView.srl.autoRefresh(0)
            mView.srl.setHeaderMaxDragRate(2.5f)
        }
    }

    /**
     * Handles a fragment that becomes visible after its view already exists. Together with
     * onCreateView, the root layout and first load happen only when the fragment is visible, and
     * only once.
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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun initView(mView: View) {
        mView.root_layout.setBackgroundResource(R.drawable.corner_top_white_dp10)
        // Gives the card 12dp margins on the left and right and 6dp on top, with none at the
        // bottom.
        val jianju = AppUtil.dp2px(12f)
        viewSetLayoutParamsMarginLinear(mView.root_layout, jianju, AppUtil.dp2px(6f), jianju, 0)

        // Moves this view down by the status bar height so the content below it starts under the
        // status bar.
        viewSetLayoutParamsMarginLinear(mView.view_temp_xiaoxi, 0, AppUtil.getStatusHeight(mContext), 0, 0)
        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle("近期访客")
        ViewUtil.initSrlRecycler(mView.srl, mView.recycler_view, true)
        mAdapter = initMainRecyclerAdapter(mView.recycler_view, mList)
        // A pull reloads from page 1, while load-more asks for whatever page pageNum currently
        // holds.
        mView.srl.setOnRefreshListener { requestData(true) }
        mView.srl.setOnLoadmoreListener { requestData(false) }
    }

    private var mAdapter: BaseRecyclerAdapter<PersonInfoBean>? = null
    private var isFirstResume = true

    override fun initData() {
        showEmptyLoading()
        requestData(true)
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) return
        isFirstResume = false
    }

    override fun retry() {
        showEmptyLoading()
        requestData(true)
    }

    /**
     * Always asks for 10 items per page. On success nextInfoCommon finishes the refresh state, and
     * a response whose data is null stops there and leaves the list and page number unchanged. On
     * error errorInfoCommon handles the refresh layout.
     */
    fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            pageNum = 1
        }
        val observable = BaseRequestUtil.getHttpApi().shuikanguowoList(pageNum, 10)
        BaseRequestUtil.requestApiList(observable, mContext, this, object : HttpObserver<ArrayList<PersonInfoBean>>(mContext) {
            override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@KanguowoListFragment, mView.srl)
                val data = t.data ?: return
                initViewData(isFirst, t.total, data)
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@KanguowoListFragment, errorInfo, mView.srl)
            }
        })
    }

    /**
     * Example with total 25 and pages of 10: after page 1 the list holds 10, so loading more stays
     * on and pageNum becomes 2. After page 3 it holds 25, which is at least 25, so loading more is
     * switched off. An empty page also ends paging, even if total says there are more items.
     */
    private fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<PersonInfoBean>) {
        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle("近期访客(${total})")
        // The page number goes up before the list changes, so the next load-more asks for the page
        // after the one just received.
        pageNum++
        if (isFirst) {
            mList.clear()
        }
        val sizeOld = mList.size
        mList.addAll(data)
        // A full refresh redraws every row, while an appended page reports only the new range
        // starting at the old size, so rows already shown are not bound again.
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(sizeOld, data.size)
        }

        // The no-data view appears only when the whole list is empty, not when a later page comes
        // back empty.
        val isEmpty = mList.isEmpty()
        if (isEmpty) {
            showEmptyNoDataView()
        }

        isLastPage = mList.isEmpty() || mList.size >= total || data.isEmpty()
        mView.srl.setEnableLoadmore(!isLastPage)
    }

    private val mList = ArrayList<PersonInfoBean>()
    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<PersonInfoBean>): BaseRecyclerAdapter<PersonInfoBean> {
        recyclerView.clipToPadding = false
        val adapter = object : BaseRecyclerAdapter<PersonInfoBean>(R.layout.xiaoxi_item_kanguowo_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                when (holder) {
                    is MainViewHolder -> {
                        val view = holder.itemView
                        // The list here is mList, the same list the adapter shows, so position
                        // lines up with the row being bound.
                        val bean = list[position]
                        setCircleImageUrl(view.findViewById<CircleImageView>(R.id.header_icon_img_main_gz), bean.headIcon)
                        view.findViewById<TextViewApp>(R.id.name_text).setText(bean.nickname)

                        // The VIP badge is hidden when the item has no icon URL.
                        view.findViewById<ImageView>(R.id.huiyuan_leixing_tip_img_fensi).visibility = if (bean.vipIcoUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
                        view.findViewById<ImageView>(R.id.huiyuan_leixing_tip_img_fensi).setImageURL(bean.vipIcoUrl, 0)

                        // The tip row is made visible first and then, a few lines down, hidden
                        // again together with the industry text when industry is null or empty.
                        // The company text is always hidden.
                        view.findViewById<LinearLayout>(R.id.content_tip_layout_fensi).visibility = View.VISIBLE
                        view.findViewById<TextViewApp>(R.id.hangye_tip_text_fensi).setText(bean.industry ?: "")
                        view.findViewById<TextViewApp>(R.id.hangye_tip_text_fensi).visibility = if (bean.industry.isNullOrEmpty()) View.GONE else View.VISIBLE
                        view.findViewById<TextViewApp>(R.id.gongsi_text_fensi).setText(bean.company ?: "")
                        view.findViewById<TextViewApp>(R.id.gongsi_text_fensi).visibility = View.GONE
                        view.findViewById<LinearLayout>(R.id.content_tip_layout_fensi).visibility = if (bean.industry.isNullOrEmpty()) View.GONE else View.VISIBLE

                        // Turns the item's time string into a long, then formats it with toSumTime
                        // for display.
                        view.findViewById<TextViewApp>(R.id.time_text_fangke).setText(toSumTime(bean.objTime.timToLong()))
                    }
                    else -> {

                    }
                }
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // isFastClick drops rapid repeated taps so that several profile screens are not
                // opened.
                if (AppUtil.isFastClick()) return
                val bean = list[position]
                UserInfoActivity.newInstance(mContext, bean.userId)
            }
        })

        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        val itemAnimator = recyclerView.itemAnimator
        // Setting the change animation to zero makes rows update in place without an animation.
        itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * Asks for confirmation first; only the confirm button sends the request to clear the list.
     */
    private fun deleteTipDialog() {
        val dialogFragment = AppTipDialogFragment.newInstance("确定清空消息吗？")
        dialogFragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick() {
                requestQingkongXiaoxi()
            }
        }
        dialogFragment.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    /**
     * Shows a blocking loading dialog, then sends the clear request. It passes null instead of the
     * refresh layout because no pull gesture is involved. On success it reloads from page 1 with
     * the default requestData().
     */
    private fun requestQingkongXiaoxi() {
        mContext.showDialogLoading(true)
        val observable = BaseRequestUtil.getHttpApi().clearKanguowoList()
        BaseRequestUtil.requestApiString(observable, mContext, this, object : HttpObserver<String>(mContext) {
            override fun next(t: BaseResponse<String>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@KanguowoListFragment, null, 1)
                requestData()
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@KanguowoListFragment, errorInfo, null, 1)
            }
        })
    }

}
