/*
 * Shows the detail screen for one order. It reads an order id from the launching intent, requests
 * that order from the server, and fills the address, status, price, remark and a one-row product
 * list from the response. Action buttons are shown or hidden by orderStatus, and each
 * state-changing action asks for confirmation before sending its request; on success it posts a
 * RefreshListEvent. Event-bus subscribers reload the order on any RefreshListEvent. They also
 * change the delivery address when a SearchAddressEvent tagged for this screen arrives, and report
 * a WxPayEvent tagged with this activity's hash. Every network call goes through BaseRequestUtil,
 * and its HttpObserver callbacks are handed to shared success and error handlers.
 */
package jalrozo.hzy.app.good

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PayInfoBean
import hzy.app.networklibrary.basbean.RefreshListEvent
import hzy.app.networklibrary.basbean.SearchAddressEvent
import hzy.app.networklibrary.basbean.WxPayEvent
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.getImageInfo
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.startPreviewImageActivity
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp

import jalrozo.hzy.app.R
import jalrozo.hzy.app.base.AppBaseActivity
import jalrozo.hzy.app.common.AppTipDialogFragment
import jalrozo.hzy.app.common.ZhifuDialogFragment

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 订单详情
 */
class OrderDetailActivity : AppBaseActivity() {

    companion object {
        /**
         * Launches the detail screen directly and returns nothing. The extra keys written here
         * must match the ones onCreate reads, and entryType is 0 when the caller leaves it out.
         */
        fun newInstance(
            mContext: Context,
            objectId: Int,
            entryType: Int = 0
        ) {
            mContext.startActivity(
                Intent(mContext, OrderDetailActivity::class.java)
                    .putExtra(
                        "objectId",
                        objectId
                    )
                    .putExtra(
                        "entryType",
                        entryType
                    )
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.good_activity_order_detail
    }

    /**
     * Supplies root_layout as this screen's empty layout. initData and retry both call
     * showEmptyLoading before each detail request.
     */
    override fun getEmptyLayout(): View {
        return findViewById<LinearLayout>(R.id.root_layout)
    }

    private var entryType = 0
    /**
     * Id of the order that requestData fetches. It starts at 0 and is also the getIntExtra
     * default, so a launch without the extra requests order 0.
     */
    private var objectId = 0
    private var payInfo: PayInfoBean? = null
    /**
     * Created in initView and used by initViewData, which refreshes it after refilling mListInfo.
     * The ?. call skips that refresh if data arrives before initView has run.
     */
    private var mAdapterInfo: BaseRecyclerAdapter<DataInfoBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The extras are read before super.onCreate, so objectId already holds the intent value
        // when anything the base class runs during creation reaches requestData.
        objectId = intent.getIntExtra("objectId", objectId)
        entryType = intent.getIntExtra("entryType", entryType)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        // Sets up immersive full-screen mode with the header as the view to offset, before the
        // title is set and the product list is built.
        AppUtil.setFullScreenAndMarginImmersion(
            immersionBar(),
            mContext,
            findViewById<LayoutHeader>(R.id.layout_header),
            true,
            true
        )
        findViewById<LayoutHeader>(R.id.layout_header).setTitle("订单详情")
        // The adapter is bound to mListInfo itself, so initViewData only has to change that list
        // and notify the adapter.
        mAdapterInfo = initMainInfoRecyclerAdapter(
            findViewById(R.id.recycler_view_info),
            mListInfo
        )

        // The first load starts last, once the header and adapter are ready for the response.
        initData()
    }

    override fun onResume() {
        super.onResume()
        isFirstResume = false
    }

    private var isFirstResume = true

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun initData() {
        //加载数据
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        //重试
        showEmptyLoading()
        // Same two steps as initData: the screen goes back to the loading state, then the detail
        // request is sent again.
        requestData()
    }

    /**
     * Fetches the order named by objectId. Every successful call rewrites the whole screen through
     * initViewData, so this is the single reload path, used after an address change and on any
     * RefreshListEvent.
     */
    private fun requestData() {
        /**
         * 请求订单详情
         */
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.orderInfo(objectId),
            mContext,
            this,
            object : HttpObserver<DataInfoBean>(mContext) {
                // nextInfoCommon runs for every success, before any view is filled.
                override fun next(t: BaseResponse<DataInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(
                        mContext,
                        this@OrderDetailActivity,
                        null
                    )
                    // A success with null data leaves the screen as it was; only the shared
                    // handler above has run.
                    t.data?.let {
                        initViewData(it)
                    }
                }

                override fun error(errorInfo: String) {
                    // A failure only reaches the shared handler, and no view on this screen is
                    // changed.
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@OrderDetailActivity,
                        errorInfo,
                        null
                    )
                }
            })
    }

    /**
     * Address picks are tagged with the hash string of the screen that asked for them. An event
     * with any other tag is ignored, so a pick made for another open screen does not change this
     * order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun eventInfo(event: SearchAddressEvent) {
        if (event.eventType == mContext.hashCode().toString()) {
            val info = event.addressInfo
            // The order id comes from the event rather than from objectId, and the address id
            // comes from the chosen address.
            requestUpdateOrderAddress(event.orderId, info.id)
        }
    }

    /**
     * Any refresh event reloads the order. This includes, if this activity is registered on the
     * bus, the events posted by its own cancel, delete, confirm-receipt and payment paths, so the
     * new status and buttons appear.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun eventInfo(event: RefreshListEvent) {
        requestData()
    }

    private fun requestUpdateOrderAddress(orderId: Int, addressId: Int) {
        // The loading dialog is shown before the body is built. The body carries both ids as
        // strings.
        mContext.showDialogLoading(true)
        val info = BaseRequestBody.ShopInfo()
        info.orderId = orderId.toString()
        info.addressId = addressId.toString()
        /**
         * 修改订单地址
         */
        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.httpApi.orderUpdateAddress(info),
            mContext,
            this,
            object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    // Success and failure both go through the shared handlers with the extra
                    // argument 1, as the other order actions do. Unlike them, a success here
                    // reloads the order directly instead of posting a refresh event.
                    BaseRequestUtil.nextInfoCommon(
                        mContext,
                        this@OrderDetailActivity,
                        null,
                        1
                    )
                    requestData()
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@OrderDetailActivity,
                        errorInfo,
                        null,
                        1
                    )
                }
            })

    }

    private fun initViewData(info: DataInfoBean) {
        // The list always holds exactly one entry, the order itself. Clearing it first stops
        // repeated loads from adding extra rows.
        mListInfo.clear()
        mListInfo.add(info)
        mAdapterInfo?.notifyDataSetChanged()
        findViewById<TextViewApp>(R.id.address_name_text).text = info.consignee
        findViewById<TextViewApp>(R.id.address_phone_text).text = info.mobile
        findViewById<TextViewApp>(R.id.address_address_text).text = info.address
        // Both after-sale layouts are hidden for every status. The refusal reason is still
        // written, as an empty string when it is null.
        findViewById<LinearLayout>(R.id.shouhou_jujue_info_layout).visibility = View.GONE
        findViewById<TextViewApp>(R.id.shouhou_jujue_yuanyin_text).text =
            info.afterSaleRefusedReason ?: ""
        findViewById<TextViewApp>(R.id.order_status_text).text = info.orderStatusName
        // The total is the formatted orderPrice followed by the points suffix, the same suffix the
        // product row uses.
        findViewById<TextViewApp>(R.id.shiji_fukuan_text).text = AppUtil.formatPrice(info.orderPrice)+"积分"
        findViewById<TextViewApp>(R.id.order_bianhao_text).text = info.orderOn
        // Listeners are attached again on every load. setOnClickListener replaces the previous
        // listener, so each closure uses the latest info, and isFastClick drops rapid repeat taps.
        findViewById<TextViewApp>(R.id.order_bianhao_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            AppUtil.copy(
                mContext,
                info.orderOn,
                getString(R.string.yifuzhi_str)
            )
        }
        findViewById<TextViewApp>(R.id.beizhu_text).text = info.message
        // The remark row appears only when message is neither null nor empty.
        findViewById<LinearLayout>(R.id.beizhu_text_layout).visibility =
            if (info.message.isNullOrEmpty()) View.GONE else View.VISIBLE
        findViewById<TextViewApp>(R.id.xiadan_shijian_text).text = info.createTime
        findViewById<LinearLayout>(R.id.shouhou_info_layout).visibility = View.GONE
        // Status 1 hides the whole action bar; for any other status the buttons below set their
        // own visibility. For example, status 2 shows logistics and confirm receipt, status 3
        // shows only logistics, and any other status except 1 shows the bar with neither.
        findViewById<FrameLayout>(R.id.action_layout_order).visibility =
            if (info.orderStatus == 1) View.GONE else View.VISIBLE
        findViewById<TextViewApp>(R.id.quxiao_dingdan)
            .visibility = View.GONE
        // Tapping cancel first shows a confirmation dialog, and only onConfirmClick sends the
        // cancel request.
        findViewById<TextViewApp>(R.id.quxiao_dingdan).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            val fragment = AppTipDialogFragment.newInstance(
                "确定取消订单吗？"
            )
            fragment.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick() {
                    //取消订单
                    requestCancelData(info)
                }
            })
            fragment.show(
                mContext.supportFragmentManager,
                AppTipDialogFragment::class.java.name
            )
        }
        findViewById<TextViewApp>(R.id.shanchu_dingdan)
            .visibility = View.GONE
        findViewById<TextViewApp>(R.id.chakan_wuliu)
            .visibility =
            if (info.orderStatus == 2 || info.orderStatus == 3)
                View.VISIBLE else View.GONE
        // Same confirm-then-request pattern as cancel, but the confirmation calls
        // requestDeleteData.
        findViewById<TextViewApp>(R.id.shanchu_dingdan).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            val fragment = AppTipDialogFragment.newInstance(
                "确定删除订单吗?"
            )
            fragment.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick() {
                    //删除订单
                    requestDeleteData(info)
                }
            })
            fragment.show(
                mContext.supportFragmentManager,
                AppTipDialogFragment::class.java.name
            )
        }

        findViewById<TextViewApp>(R.id.chakan_wuliu).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // Opens the logistics screen for this order's orderId. The 1 is passed through as
            // given.
            WuliuInfoActivity.newInstance(mContext,1,info.orderId)
        }
        findViewById<TextViewApp>(R.id.queren_shouhuo)
            .visibility = if (info.orderStatus == 2) View.VISIBLE else
            View.GONE
        // Confirm receipt builds its own confirmation dialog inside requestOrderQuerenshouhuo.
        findViewById<TextViewApp>(R.id.queren_shouhuo).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            requestOrderQuerenshouhuo(info)
        }
    }


    private fun requestOrderTuihuowuliu(
        info: DataInfoBean,
        shipCode: String,
        shipSn: String
    ) {
        /**
         * 提交退货物流快递
         */
        mContext.showDialogLoading(true)
        val info1 = BaseRequestBody.ShopInfo()
        info1.orderId = info.orderId.toString()
        info1.shipCode = shipCode
        info1.shipSn = shipSn

        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.httpApi.uploadTuihuoWuliu(info1),
            mContext,
            this,
            object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(
                        mContext,
                        this@OrderDetailActivity,
                        null,
                        1
                    )
                    mContext.showToastCenterText(t.msg)
                    EventBusUtil.post(RefreshListEvent())
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@OrderDetailActivity,
                        errorInfo,
                        null,
                        1
                    )
                }
            })
    }


    //取消售后申请
    private fun requestCancelShouhou(info: DataInfoBean) {
        /**
         * 取消提交退货
         * 取消退货申请
         */
        mContext.showDialogLoading(true)
        val info1 = BaseRequestBody.ShopInfo()
        info1.orderId = info.orderId.toString()

        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.httpApi.cancelShenqingTuikuan(info1),
            mContext,
            this,
            object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(
                        mContext,
                        this@OrderDetailActivity,
                        null,
                        1
                    )
                    mContext.showToastCenterText(t.msg)
                    EventBusUtil.post(RefreshListEvent())
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@OrderDetailActivity,
                        errorInfo,
                        null,
                        1
                    )
                }
            })
    }

    //取消订单
    internal fun requestCancelData(info: DataInfoBean) {
        // Sends the cancel request for info.orderId while the loading dialog is up. On success the
        // server's msg is shown as a toast and a RefreshListEvent is posted so subscribers reload;
        // a failure only reaches the shared error handler.
        mContext.showDialogLoading(true)
        val info1 = BaseRequestBody.ShopInfo()
        info1.orderId = info.orderId.toString()

        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.httpApi.orderCancelOrder(info1),
            mContext,
            this,
            object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(
                        mContext,
                        this@OrderDetailActivity,
                        null,
                        1
                    )
                    mContext.showToastCenterText(t.msg)
                    EventBusUtil.post(RefreshListEvent())
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@OrderDetailActivity,
                        errorInfo,
                        null,
                        1
                    )
                }
            })
    }

    //删除订单
    internal fun requestDeleteData(info: DataInfoBean) {
        // Same flow as requestCancelData with the delete endpoint. The screen is not closed here,
        // so after a delete it changes only through what the refresh event triggers.
        mContext.showDialogLoading(true)
        val info1 = BaseRequestBody.ShopInfo()
        info1.orderId = info.orderId.toString()

        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.httpApi.orderDeleteOrder(info1),
            mContext,
            this,
            object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(
                        mContext,
                        this@OrderDetailActivity,
                        null,
                        1
                    )
                    mContext.showToastCenterText(t.msg)
                    EventBusUtil.post(RefreshListEvent())
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@OrderDetailActivity,
                        errorInfo,
                        null,
                        1
                    )
                }
            })
    }

    /**
     * The request is built only inside onConfirmClick, so the loading dialog and the network call
     * both happen after the user agrees.
     */
    private fun requestOrderQuerenshouhuo(info: DataInfoBean) {
        val fragment = AppTipDialogFragment.newInstance(
            "确定已收到商品吗？"
        )
        fragment.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick() {
                mContext.showDialogLoading(true)
                val info1 = BaseRequestBody.ShopInfo()
                info1.orderId = info.orderId.toString()
                // Inside the listener object, plain this would be the listener, so the activity is
                // named explicitly as the owner argument.
                BaseRequestUtil.requestApiAny(
                    BaseRequestUtil.httpApi.orderQuerenshouhuo(info1),
                    mContext,
                    this@OrderDetailActivity,
                    object : HttpObserver<Any>(mContext) {
                        override fun next(t: BaseResponse<Any>) {
                            BaseRequestUtil.nextInfoCommon(
                                mContext,
                                this@OrderDetailActivity,
                                null,
                                1
                            )
                            mContext.showToastCenterText(t.msg)
                            EventBusUtil.post(RefreshListEvent())
                        }

                        override fun error(errorInfo: String) {
                            BaseRequestUtil.errorInfoCommon(
                                mContext,
                                this@OrderDetailActivity,
                                errorInfo,
                                null,
                                1
                            )
                        }
                    })
            }
        }
        )
        fragment.show(
            mContext.supportFragmentManager,
            AppTipDialogFragment::class.java.name
        )
    }

    /**
     * Backing list shared by reference with the info adapter. Only initViewData fills it.
     */
    private var mListInfo = ArrayList<DataInfoBean>()
    private fun initMainInfoRecyclerAdapter(
        recyclerView: RecyclerView,
        list: java.util.ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        // Nested scrolling is off so the list moves with its scrolling parent instead of scrolling
        // on its own.
        recyclerView.isNestedScrollingEnabled = false
        val requestRecyclerAdapter: BaseRecyclerAdapter<DataInfoBean> =
            object : BaseRecyclerAdapter<DataInfoBean>(
                R.layout.good_item_order_sure_good_list,
                list
            ) {
                override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                    return MainViewHolder(view)
                }

                override fun initView(
                    viewHolder: RecyclerView.ViewHolder,
                    position: Int
                ) {
                    if (viewHolder is MainViewHolder) {
                        val itemView = viewHolder.itemView
                        val bean =
                            list[position]
                        // Only the first parsed image is shown, and an empty result falls back to
                        // the placeholder. Both cases use an 8dp corner radius.
                        val listImg =
                            AppUtil.getPhotoRealList(
                                bean.masterImg
                            )
                        if (!listImg.isEmpty()) {
                            itemView.findViewById<CircleImageView>(R.id.good_img).setImageURLRound(
                                listImg[0],
                                AppUtil.dp2px(
                                    8f
                                )
                            )
                        } else {
                            itemView.findViewById<CircleImageView>(R.id.good_img).setImageURLRound(
                                R.drawable.default_placeholder
                                ,
                                AppUtil.dp2px(
                                    8f
                                )
                            )
                        }
                        // Quantity always reads x1, and the price uses goodsPrice with the same
                        // points suffix as the order total.
                        itemView.findViewById<TextViewApp>(R.id.num_tip_text_sure).text = "x" + "1"
                        itemView.findViewById<TextViewApp>(R.id.price_text_sure).text =
                            AppUtil.formatPrice(
                                bean.goodsPrice
                            ) + "积分"
                        itemView.findViewById<TextViewApp>(R.id.name_text_sure).text =
                            bean.goodsName
                    }
                }
            }
        requestRecyclerAdapter.setOnItemClickListener(object :
            BaseRecyclerAdapter.OnItemClickListener {

            override fun onItemClickListener(
                position: Int,
                holder: RecyclerView.ViewHolder
            ) {
                if (AppUtil.isFastClick()) return
                val bean = list.get(position)

            }

        })
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        // A changeDuration of 0 removes the change fade, so rebound rows redraw at once.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = requestRecyclerAdapter
        return requestRecyclerAdapter
    }

    private fun initMainPhotoRecyclerAdapter(
        recyclerView: RecyclerView,
        list: java.util.ArrayList<String>
    ): BaseRecyclerAdapter<String> {
        val dp2px = AppUtil.dp2px(4f)
        recyclerView.clipToPadding = false
        recyclerView.setPadding(0, 0, 0, 0)
        val requestRecyclerAdapter: BaseRecyclerAdapter<String> =
            object : BaseRecyclerAdapter<String>(
                R.layout.good_item_tuikuan_tip_photo,
                list
            ) {
                override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                    return MainViewHolder(view)
                }

                override fun initView(
                    viewHolder: RecyclerView.ViewHolder,
                    position: Int
                ) {
                    if (viewHolder is MainViewHolder) {
                        val itemView = viewHolder.itemView
                        val bean =
                            list[position]
                        itemView.findViewById<CircleImageView>(R.id.image_tuikuan).setImageURLRound(
                            bean,
                            dp2px
                        )
                        itemView.findViewById<CircleImageView>(R.id.image_tuikuan)
                            .setOnClickListener {
                                if(AppUtil.isFastClick())return@setOnClickListener
                                mContext.startPreviewImageActivity(
                                    ArrayList(
                                        list.map { i ->
                                            mContext.getImageInfo(
                                                i,
                                                itemView.findViewById<CircleImageView>(R.id.image_tuikuan)
                                            )
                                        }),
                                    position, false
                                )
                            }
                    }
                }
            }
        requestRecyclerAdapter.setOnItemClickListener(object :
            BaseRecyclerAdapter.OnItemClickListener {

            override fun onItemClickListener(
                position: Int,
                holder: RecyclerView.ViewHolder
            ) {
            }

        })
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = requestRecyclerAdapter
        return requestRecyclerAdapter
    }

    private var paymentType = 1

    private fun requestPayOrder(info: DataInfoBean) {
        val fragment = ZhifuDialogFragment.newInstance(
            info.orderPrice,
            0
        )
        fragment.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick(type: Int) {
                paymentType = type
                //支付
                requestPay(info)
            }

        })
        fragment.show(
            mContext.supportFragmentManager,
            ZhifuDialogFragment::class.java.name
        )
    }

    private fun requestPay(info: DataInfoBean) {}

    private fun requestZhifuSuccess() {
        paySuccess()
    }

    /**
     * Shows the success toast and posts RefreshListEvent so subscribers reload the order, this
     * screen included if it is registered on the bus.
     */
    private fun paySuccess() {
        mContext.showToast("支付成功")
        EventBusUtil.post(RefreshListEvent())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun eventPay(eventBus: WxPayEvent) {
        LogUtil.show(
            "==eventBus.extData:" + eventBus.extData,
            "WxPayEvent"
        )
        // Only events whose extData equals this activity's hash code string and whose type is 1
        // are handled. errCode 0 counts as success, -2 as cancelled and anything else as failure.
        // For example, a matching event with errCode -2 only shows the cancel toast and posts
        // nothing.
        if (eventBus.extData == hashCode().toString() && eventBus.type == 1) {
            if (eventBus.errCode == 0) {
                paySuccess()
            } else if (eventBus.errCode == -2) {
                //取消了
                mContext.showToast("取消支付")
            } else {
                //失败
                mContext.showToast("支付失败")
            }
        }
    }


}
