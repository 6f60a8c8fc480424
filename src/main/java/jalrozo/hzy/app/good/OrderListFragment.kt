/*
 * Shows a paged list of orders from the server, filtered by the entry type passed in the
 * arguments, and lets the user act on each order from its row. The root layout is built lazily.
 * onCreateView builds it only if the fragment is already visible; otherwise setUserVisibleHint
 * builds it the first time the fragment becomes visible. initView wires pull-to-refresh and
 * load-more to requestData, which sends the page request, and initViewData merges the result into
 * mList, advances pageNum and decides whether more pages exist. Successful order actions post a
 * RefreshListEvent, and the subscriber here reloads from page one once the root layout exists.
 */
package jalrozo.hzy.app.good

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PayInfoBean
import hzy.app.networklibrary.basbean.RefreshListEvent
import hzy.app.networklibrary.basbean.SearchAddressEvent
import hzy.app.networklibrary.basbean.WxPayEvent
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp
import jalrozo.hzy.app.R
import jalrozo.hzy.app.common.AppTipDialogFragment
import jalrozo.hzy.app.common.ZhifuDialogFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// 订单列表

class OrderListFragment : BaseFragment() {

    /**
     * Either ENTRY_TYPE_ORDER_LIST_ALL, which makes requestData send no status, or a value that
     * requestData sends unchanged as the status parameter. It stays 0 when the arguments lack the
     * key.
     */
    private var entryType: Int = 0
    /**
     * requestData relies on this exact comparison, so only -10 means no status filter; any other
     * value, including 0, is sent as a status.
     */
    private fun isFromQuanbu(): Boolean {
        return entryType == ENTRY_TYPE_ORDER_LIST_ALL
    }

    /**
     * Looks the refresh layout up in mView, so it can only be called after the view has been
     * inflated.
     */
    override fun getEmptyLayout(): View? {
        return mView.findViewById<SmartRefreshLayout>(R.id.srl)
    }

    private var objectId: Int = 0
    /**
     * When true, initData skips the first load. requestSearchData clears it and loads instead.
     */
    private var isSearch: Boolean = false
    /**
     * Reads back the keys that newInstance wrote. With no arguments the fields keep 0, 0 and
     * false, and a missing key also reads as 0 or false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.also {
            objectId = it.getInt("objectId")
            entryType = it.getInt("entryType")
            isSearch = it.getBoolean("isSearch")
        }
    }

    companion object {
        /**
         * Negative, unlike the status constants below, so it stays apart from the values that are
         * passed through as a status.
         */
        const val ENTRY_TYPE_ORDER_LIST_ALL = -10

        const val ENTRY_TYPE_ORDER_LIST_DAIFAHUO = 1//1;	待发货
        const val ENTRY_TYPE_ORDER_LIST_DAISHOUHUO = 2//2;	待收货
        const val ENTRY_TYPE_ORDER_LIST_YIWANCHENG = 3//3;	已完成

        /**
         * Storing the values in the arguments Bundle rather than in fields lets them survive when
         * the framework recreates the fragment. The keys must match the ones onCreate reads.
         */
        fun newInstance(
            entryType: Int, objectId: Int = 0,
            isSearch: Boolean = false
        ): OrderListFragment {
            val fragment = OrderListFragment()
            val b = Bundle()
            b.putInt("objectId", objectId)
            b.putInt("entryType", entryType)
            b.putBoolean("isSearch", isSearch)
            fragment.arguments = b
            return fragment
        }
    }


    /**
     * Scrolls to the top and triggers a refresh in code. It returns early before the root layout
     * is built, because the refresh listeners from initView are not attached yet.
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot()) {
            return
        }
        mView.findViewById<RecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(1f)
        // autoRefresh fires the OnRefreshListener set in initView, which calls requestData(true).
        // The drag rate is set to 1 around this call and set back to 2.5 afterwards.
        mView.findViewById<SmartRefreshLayout>(R.id.srl).autoRefresh(0)
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(2.5f)
    }

    //    当前fragment是否对用户可见;只有在Fragment状态在onResume()~onPause()之间且setUserVisibleHint(boolean isVisibleToUser)
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // This is the second half of the lazy setup. If onCreateView skipped initRootLayout
        // because the page was hidden, the first visible call builds it. isInitView filters out
        // calls that arrive before the view exists.
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) {
            return
        }
        if (isVisibleToUser && !isInitRoot()) {
            initRootLayout()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Hidden pages wait for setUserVisibleHint, so pages that are not shown do not build their
        // content or load data yet.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView

    }

    override fun getLayoutId(): Int = R.layout.common_fragment_recycler_srl

    /**
     * Refresh reloads page one and load-more asks for the current pageNum. isDisAllowRefresh
     * returns false, so pull-to-refresh is enabled.
     */
    override fun initView(mView: View) {
        //刷新控件行为设置
        ViewUtil.initSrlRecycler(
            mView.findViewById<SmartRefreshLayout>(R.id.srl),
            mView.findViewById<RecyclerView>(R.id.recycler_view),
            !isDisAllowRefresh()
        )
        // The adapter is handed mList itself. initViewData therefore mutates mList and then only
        // has to notify the adapter.
        mAdapter = initMainRecyclerAdapter(mView.findViewById<RecyclerView>(R.id.recycler_view), mList)
        //刷新监听
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            requestData(true)
        }
        //加载更多监听
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnLoadmoreListener {
            requestData(false)
        }

    }


    /**
     * In search mode the list stays unloaded until requestSearchData runs.
     */
    override fun initData() {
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
    }


    /**
     * Reloads from page one behind the full-page loading state, the same as the first load.
     */
    override fun retry() {
        showEmptyLoading()
        requestData(true)
    }

    /**
     * isSearch is cleared before the root check. If the layout is not built yet this returns, and
     * a later initData will load because isSearch is now false.
     */
    override fun requestSearchData(isFirst: Boolean) {
        isSearch = false
        if (!isInitRoot()) {
            return
        }
        // An empty list gets the full-page loading state. Otherwise the current rows stay on
        // screen, and a dialog spinner is shown only if the user can see this page.
        if (mList.isEmpty()) {
            showEmptyLoading()
        } else {
            if (isUserVisible()) mContext.showDialogLoading(true)
        }
        requestData(isFirst)
    }

    /**
     * pageNum is advanced first, so the next load-more asks for the following page. After a first
     * load, requestData has reset it to 1, so it becomes 2 here.
     */
    private fun initViewData(isFirst: Boolean, total: Int, t: ArrayList<DataInfoBean>) {
        pageNum++
        if (isFirst) {
            mList.clear()
        }
        // positionStart is read before addAll so that an appended page notifies only the new rows.
        // With 10 rows shown and 10 received, positions 10 to 19 are inserted.
        val positionStart = mList.size
        mList.addAll(t)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(positionStart, t.size)
        }
        // The no-data view replaces the list whenever no rows remain after merging.
        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }
        // Paging stops when the list is empty, when the server total is reached, or when a page
        // comes back empty. For example, total 23 with page size 10 gives 10, 20 and then 23 rows,
        // and it stops after the third page.
        isLastPage = mList.isEmpty() || mList.size >= total || t.isEmpty() == true
        // Disabling load-more on the last page keeps the listener from initView from firing again
        // for pages that do not exist.
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setEnableLoadmore(!isLastPage)
    }

    /**
     * Backing list shared with the adapter and its click handlers, which index into it by
     * position. Because RecyclerView requires it, the list is changed only on the main thread and
     * each change is followed by a notify call.
     */
    private val mList = ArrayList<DataInfoBean>()
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null

    /**
     * Reloads from page one whenever any order action posts this event, including actions started
     * in this fragment. It runs on the main thread because it touches views, and it is ignored
     * until the root layout exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshListEvent) {
        if (!isInitRoot()) {
            return
        }
        requestData(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: SearchAddressEvent) {
        // Only events tagged with this fragment's hashCode string are handled, so other list
        // instances ignore an address chosen for this one.
        if (event.eventType == hashCode().toString()) {
            val addressInfo = event.addressInfo
            requestUpdateOrderAddress(event.orderId, addressInfo.id)
        }
    }

    /**
     * Sends the order id and address id as strings. Like the other order actions it passes null
     * for the refresh layout and 1, but it shows no toast and posts no RefreshListEvent, so the
     * list is not reloaded.
     */
    private fun requestUpdateOrderAddress(orderId: Int, id: Int) {
        mContext.showDialogLoading(true)
        val info: BaseRequestBody.ShopInfo = BaseRequestBody.ShopInfo()
        info.orderId = orderId.toString()
        info.addressId = id.toString()
        val api = BaseRequestUtil.httpApi.orderUpdateAddress(info)
        BaseRequestUtil.requestApiAny(api, mContext, this@OrderListFragment,
            object : HttpObserver<Any?>(mContext) {
                override fun next(t: BaseResponse<Any?>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@OrderListFragment, null, 1)
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@OrderListFragment, errorInfo, null, 1)
                }
            })
    }

    private fun requestGetStatus(): Int? {
        if (entryType < 0) {
            return null
        }
        return entryType
    }

    /**
     * pageSize defaults to 10. pageNum is reset only here and advanced only in initViewData, so a
     * failed or null-data response leaves it unchanged and the same page is requested again next
     * time.
     */
    fun requestData(isFirst: Boolean, pageSize: Int = 10) {
        if (isFirst) {
            pageNum = 1
        }
        // The all-orders tab sends a null status, and every other tab sends entryType as it is.
        val api = BaseRequestUtil.httpApi.orderList(
            pageNum,
            if (isFromQuanbu()) null
            else entryType,
            pageSize
        )
        BaseRequestUtil.requestApiList(
            api, mContext, this@OrderListFragment,
            object : HttpObserver<ArrayList<DataInfoBean>?>(mContext) {
                override fun next(t: BaseResponse<ArrayList<DataInfoBean>?>) {
                    BaseRequestUtil.nextInfoCommon(
                        mContext, this@OrderListFragment,
                        mView.findViewById(R.id.srl)
                    )
                    // A null data payload skips initViewData entirely, so the list, pageNum and
                    // load-more state stay as they were.
                    val data = t.data
                    if (data != null) {
                        initViewData(isFirst, t.total, data)
                    }
                }

                // Passes the same refresh layout as the success path, so both outcomes go through
                // the shared helpers with that view.
                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@OrderListFragment,
                        errorInfo,
                        mView.findViewById(R.id.srl)
                    )
                }
            })
    }

    private fun requestCancelShouhou(info: DataInfoBean) {
        mContext.showDialogLoading(true)
        val shopInfo: BaseRequestBody.ShopInfo = BaseRequestBody.ShopInfo()
        shopInfo.orderId = info.orderId.toString()
        val api = BaseRequestUtil.httpApi.cancelShenqingTuikuan(shopInfo)
        BaseRequestUtil.requestApiAny(api, mContext, this@OrderListFragment,
            object : HttpObserver<Any?>(mContext) {
                override fun next(t: BaseResponse<Any?>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@OrderListFragment, null, 1)
                    mContext.showToastCenterText(t.msg)
                    EventBusUtil.post(RefreshListEvent())
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@OrderListFragment, errorInfo, null, 1)
                }
            })
    }

    private fun requestOrderTuihuowuliu(info: DataInfoBean, shipCode: String, shipSn: String) {
        mContext.showDialogLoading(true)
        val shopInfo: BaseRequestBody.ShopInfo = BaseRequestBody.ShopInfo()
        shopInfo.orderId = info.orderId.toString()
        shopInfo.shipCode = shipCode
        shopInfo.shipSn = shipSn
        val api = BaseRequestUtil.httpApi.uploadTuihuoWuliu(shopInfo)
        BaseRequestUtil.requestApiAny(api, mContext, this@OrderListFragment,
            object : HttpObserver<Any?>(mContext) {
                override fun next(t: BaseResponse<Any?>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@OrderListFragment, null, 1)
                    mContext.showToastCenterText(t.msg)
                    EventBusUtil.post(RefreshListEvent())
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@OrderListFragment, errorInfo, null, 1)
                }
            })
    }

    /**
     * Cancels by order id. On success it shows the server message and posts RefreshListEvent, so
     * the list reloads from page one instead of editing the row in place.
     */
    internal fun requestCancelData(info: DataInfoBean, position: Int) {
        mContext.showDialogLoading(true)
        val shopInfo: BaseRequestBody.ShopInfo = BaseRequestBody.ShopInfo()
        shopInfo.orderId = info.orderId.toString()
        val api = BaseRequestUtil.httpApi.orderCancelOrder(shopInfo)
        BaseRequestUtil.requestApiAny(api, mContext, this@OrderListFragment,
            object : HttpObserver<Any?>(mContext) {
                override fun next(t: BaseResponse<Any?>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@OrderListFragment, null, 1)
                    mContext.showToastCenterText(t.msg)
                    EventBusUtil.post(RefreshListEvent())
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@OrderListFragment, errorInfo, null, 1)
                }
            })
    }

    /**
     * Same flow as requestCancelData, but calls the delete endpoint.
     */
    internal fun requestDeleteData(info: DataInfoBean, position: Int) {
        mContext.showDialogLoading(true)
        val shopInfo: BaseRequestBody.ShopInfo = BaseRequestBody.ShopInfo()
        shopInfo.orderId = info.orderId.toString()
        val api = BaseRequestUtil.httpApi.orderDeleteOrder(shopInfo)
        BaseRequestUtil.requestApiAny(api, mContext, this@OrderListFragment,
            object : HttpObserver<Any?>(mContext) {
                override fun next(t: BaseResponse<Any?>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@OrderListFragment, null, 1)
                    mContext.showToastCenterText(t.msg)
                    EventBusUtil.post(RefreshListEvent())
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@OrderListFragment, errorInfo, null, 1)
                }
            })
    }

    /**
     * Builds the row adapter over the shared list, attaches the row click listener and installs a
     * vertical LinearLayoutManager.
     */
    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        recyclerView.clipToPadding = false
        // Converted from 8dp once here and reused as the rounding value for every row image.
        val dp2px = AppUtil.dp2px(8f)
        val adapter: BaseRecyclerAdapter<DataInfoBean> =
            object : BaseRecyclerAdapter<DataInfoBean>(
                R.layout.good_item_order_list,
                list
            ) {
                override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                    return MainViewHolder(view)
                }

                override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                    if (holder is MainViewHolder) {
                        val itemView: View = holder.itemView
                        // The row reads its order from the list by the bound position. The click
                        // handlers below capture this bean, so a tap acts on the order shown when
                        // the row was bound.
                        val bean = list[position]
                        itemView.findViewById<TextViewApp>(R.id.order_status_text)
                            .setText(bean.orderStatusName)
                        // masterImg may yield several photos. Only the first is shown, and the
                        // placeholder drawable is used when the list is empty.
                        val photoList = AppUtil.getPhotoRealList(bean.masterImg)
                        if (photoList.isNotEmpty()) {
                            itemView.findViewById<CircleImageView>(R.id.good_img)
                                .setImageURLRound(photoList.get(0), dp2px)
                        } else {
                            itemView.findViewById<CircleImageView>(R.id.good_img)
                                .setImageURLRound(R.drawable.default_placeholder, dp2px)
                        }
                        itemView.findViewById<TextViewApp>(R.id.name_text_sure)
                            .setText(bean.goodsName)
                        // The quantity label is always x1, whatever the order holds.
                        itemView.findViewById<TextViewApp>(R.id.num_tip_text_sure)
                            .setText("x1")
                        itemView.findViewById<TextViewApp>(R.id.price_text_sure)
                            .setText(AppUtil.formatPrice(bean.goodsPrice) + "积分")
                        itemView.findViewById<TextViewApp>(R.id.shishou_price_text)
                            .setText(AppUtil.formatPrice(bean.orderPrice) + "积分")

                        itemView.findViewById<TextViewApp>(R.id.quxiao_dingdan).visibility =
                            View.GONE
                        itemView.findViewById<TextViewApp>(R.id.quxiao_dingdan)
                            .setOnClickListener {
                                if (AppUtil.isFastClick()) {
                                    return@setOnClickListener
                                }
                                // The cancel request is sent only from the dialog's confirm
                                // callback, so dismissing the dialog sends nothing.
                                val orderTipDialog = AppTipDialogFragment.newInstance(
                                    "确定取消订单吗？"
                                )
                                orderTipDialog.mOnDismissListener = object :
                                    BaseDialogFragment.OnDismissListener {
                                    override fun onConfirmClick() {
                                        requestCancelData(bean, position)
                                    }


                                }

                                orderTipDialog.show(
                                    mContext.supportFragmentManager,
                                    AppTipDialogFragment::class.java.name
                                )
                            }


                        itemView.findViewById<TextViewApp>(R.id.shanchu_dingdan).visibility =
                            View.GONE

                        itemView.findViewById<TextViewApp>(R.id.shanchu_dingdan)
                            .setOnClickListener {
                                if (AppUtil.isFastClick()) {
                                    return@setOnClickListener
                                }
                                // As with cancel, the delete request waits for the confirm
                                // callback.
                                val orderTipDialog = AppTipDialogFragment.newInstance(
                                    "确定删除订单吗?"
                                )
                                orderTipDialog.mOnDismissListener = object :
                                    BaseDialogFragment.OnDismissListener {
                                    override fun onConfirmClick() {
                                        requestDeleteData(bean, position)
                                    }
                                }
                                orderTipDialog.show(
                                    mContext.supportFragmentManager,
                                    AppTipDialogFragment::class.java.name
                                )
                            }


                        // Logistics is visible only for orderStatus 2 or 3. Visibility is set in
                        // both branches on every bind because recycled row views keep whatever
                        // state a previous order left.
                        itemView.findViewById<TextViewApp>(R.id.chakan_wuliu).visibility =
                            if (bean.orderStatus != 2 && bean.orderStatus != 3) {
                                View.GONE
                            } else {
                                View.VISIBLE
                            }

                        itemView.findViewById<TextViewApp>(R.id.chakan_wuliu)
                            .setOnClickListener {
                                if (AppUtil.isFastClick()) {
                                    return@setOnClickListener
                                }
                                // Opens the logistics screen for this order's id.
                                WuliuInfoActivity.newInstance(mContext,
                                    1,
                                    bean.orderId
                                )
                            }

                        itemView.findViewById<TextViewApp>(R.id.chakan_xiangqing).visibility =
                            View.VISIBLE

                        itemView.findViewById<TextViewApp>(R.id.chakan_xiangqing)
                            .setOnClickListener {
                                if (AppUtil.isFastClick()) {
                                    return@setOnClickListener
                                }
                                // Opens the same detail screen as a tap on the row body.
                                OrderDetailActivity.newInstance(mContext, bean.orderId)
                            }
                        // Confirm-receipt is visible only for orderStatus 2, and it too is set on
                        // every bind because row views are recycled.
                        itemView.findViewById<TextViewApp>(R.id.queren_shouhuo).visibility =
                            if (bean.orderStatus == 2) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        itemView.findViewById<TextViewApp>(R.id.queren_shouhuo)
                            .setOnClickListener {
                                if (AppUtil.isFastClick()) {
                                    return@setOnClickListener
                                }
                                // requestOrderQuerenshouhuo asks for confirmation itself, so
                                // nothing is sent straight from this tap.
                                requestOrderQuerenshouhuo(bean)
                            }

                    }
                }
            }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(pos: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) {
                    return
                }
                // Reads the order from the list by the clicked position, so the list must still
                // match what the adapter shows.
                val bean = list[pos]
                OrderDetailActivity.newInstance(mContext, bean.orderId)
            }

        })
        val mLayoutManager = LinearLayoutManager(mContext)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        // A zero change duration removes the cross-fade RecyclerView plays on item change
        // notifications.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = mLayoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * Returning false makes initView enable pull-to-refresh.
     */
    private fun isDisAllowRefresh(): Boolean {
        return false
    }

    /**
     * Shows a confirmation dialog first. The request is built only inside onConfirmClick, and on
     * success it shows the server message and posts RefreshListEvent so the list reloads.
     */
    internal fun requestOrderQuerenshouhuo(info: DataInfoBean) {
        val orderTipDialog = AppTipDialogFragment.newInstance(
            "确定已收到商品吗？"
        )
        orderTipDialog.mOnDismissListener = object :
            BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick() {
                mContext.showDialogLoading(true)
                val shopInfo: BaseRequestBody.ShopInfo = BaseRequestBody.ShopInfo()
                shopInfo.orderId = info.orderId.toString()
                val api = BaseRequestUtil.httpApi.orderQuerenshouhuo(shopInfo)
                BaseRequestUtil.requestApiAny(api, mContext, this@OrderListFragment,
                    object : HttpObserver<Any?>(mContext) {
                        override fun next(t: BaseResponse<Any?>) {
                            BaseRequestUtil.nextInfoCommon(mContext, this@OrderListFragment, null, 1)
                            mContext.showToastCenterText(t.msg)
                            EventBusUtil.post(RefreshListEvent())
                        }

                        override fun error(errorInfo: String) {
                            BaseRequestUtil.errorInfoCommon(
                                mContext,
                                this@OrderListFragment,
                                errorInfo,
                                null,
                                1
                            )
                        }
                    })
            }
        }
        orderTipDialog.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    private var payInfo: PayInfoBean? = null

    /**
     * Holds the payment type the payment dialog reports on confirm. It starts at 1.
     */
    private var paymentType = 1
    private fun requestPayOrder(info: DataInfoBean) {
        val dialog =
            ZhifuDialogFragment.newInstance(info.orderPrice, 0)
        dialog.mOnDismissListener = object :
            BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick(type: Int) {
                paymentType = type
                requestPay(info)
            }
        }
        dialog.show(
            mContext.supportFragmentManager,
            ZhifuDialogFragment::class.java.name
        )
    }

    private fun requestPay(info: DataInfoBean) {
    }

    private fun requestZhifuSuccess() {
        paySuccess()
    }

    /**
     * Shows a success toast and posts RefreshListEvent, so every list with a built root layout
     * reloads from page one.
     */
    private fun paySuccess() {
        mContext.showToast("支付成功")
        EventBusUtil.post(RefreshListEvent())
    }

    /**
     * Handles payment result events. Only events whose extData equals this fragment's hashCode
     * string and whose type is 1 go on, and the rest return silently.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventPay(eventBus: WxPayEvent) {
        LogUtil.show("==eventBus.extData:" + eventBus.extData, "WxPayEvent")
        if (eventBus.extData != hashCode().toString()) {
            return
        }
        if (eventBus.type != 1) return
        // errCode 0 counts as success and -2 as cancelled by the user. Any other code shows the
        // failure toast.
        if (eventBus.errCode == 0) {
            paySuccess()
        } else if (eventBus.errCode == -2) {
            mContext.showToast("取消支付")
        } else {
            mContext.showToast("支付失败")
        }
    }

}
