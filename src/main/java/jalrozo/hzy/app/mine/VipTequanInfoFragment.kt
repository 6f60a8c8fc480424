/*
 * Shows a membership-benefits page: it loads the VIP list, uses the entry with vipType 2 to fill
 * the header and the two open/renew buttons, and fills a vertical benefit list from the equityList
 * of the entry with vipType 1. Building the view is deferred through initRootLayout when
 * isDelayLoad is set, and it is triggered either from onCreateView or later from
 * setUserVisibleHint once the page becomes visible. Payment runs requestPay to create an order,
 * then dealPay hands it to WeChat or Alipay according to paymentType. Both channels end in
 * paySuccess, which broadcasts PaySuccessEvent and reloads the list. WeChat results come back
 * separately as a WxPayEvent that is matched to this instance by hashCode.
 */
package jalrozo.hzy.app.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PayInfoBean
import hzy.app.networklibrary.basbean.PaySuccessEvent
import hzy.app.networklibrary.basbean.WxPayEvent
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.AppUtilJava
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.getName
import hzy.app.networklibrary.util.getSimpleDateFormat
import hzy.app.networklibrary.util.getUrl
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.timToLong
import hzy.app.networklibrary.util.toCustomFormat
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

import jalrozo.hzy.app.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Relies on members from BaseFragment such as mView, mContext, isUserVisible, isInitView and
 * isInitRoot.
 */
class VipTequanInfoFragment : BaseFragment() {

    companion object {

        /**
         * @param entryType 默认0
         * @param isDelayLoad [true]懒加载 [false]立即加载
         */
        fun newInstance(entryType: Int = 0, isDelayLoad: Boolean = false): VipTequanInfoFragment {
            val args = Bundle()
            val fragment = VipTequanInfoFragment()
            // These keys must match the ones read back in onCreate, or the field defaults apply
            // instead.
            args.putInt("entryType", entryType)
            args.putBoolean("isDelayLoad", isDelayLoad)
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * The layout must contain every view id looked up in initView, requestData and the item
     * binder.
     */
    override fun getLayoutId(): Int = R.layout.mine_fragment_vip_tequan_info


    /**
     * Reads from mView, so this only works after the fragment's view has been created.
     */
    override fun getEmptyLayout(): View? = mView.findViewById(R.id.root_layout)

    /**
     * [true]懒加载 [false]立即加载
     */
    private var isDelayLoad = true

    /**
     * Copied from the arguments in onCreate and later sent as goodsId when an order is created.
     */
    private var entryType = 0

    /**
     * Cleared on the first onResume that runs after the root layout exists; a resume before that
     * leaves it true.
     */
    private var isFirstResume = true

    //支付方式 1=微信 2=支付宝
    private var paymentType: Int = 4


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the field defaults stay, so isDelayLoad remains true (lazy) even
        // though newInstance defaults it to false.
        arguments?.run {
            isDelayLoad = getBoolean("isDelayLoad")
            entryType = getInt("entryType")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        //------------------------------------------------------------------------------------------
        if (isDelayLoad) {
            // In lazy mode, an invisible page is not built here; setUserVisibleHint builds it once
            // it becomes visible.
            if (isUserVisible()) {
                //初始化view
                initRootLayout()
            }
        } else {
            //初始化view
            initRootLayout()
        }
        //------------------------------------------------------------------------------------------
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Returns early until the base view exists, so a hint that arrives before onCreateView
        // does nothing, and onCreateView then checks visibility itself.
        if (!isInitView()) return
        //------------------------------------------------------------------------------------------
        if (isUserVisible() && !isInitRoot()) {
            //初始化view
            initRootLayout()
        }
        //------------------------------------------------------------------------------------------
    }

    override fun initView(mView: View) {
        // Adds the status-bar height as a top margin so the content below sits under the status
        // bar rather than behind it.
        mView.findViewById<View>(R.id.view_temp_tequan).viewSetLayoutParamsMarginLinear(
            0, AppUtil.getStatusHeight(mContext), 0, 0
        )
        //--------------------------------------------------------------------------------------
        val rvTequan = mView.findViewById<RecyclerView>(R.id.recycler_view_tequan)
        // The adapter keeps a reference to mListKindTequan, which requestData later clears and
        // refills in place, so that list must stay the same instance.
        mAdapterKindTequan = initMainTequanRecyclerAdapter(rvTequan, mListKindTequan)
    }

    override fun onResume() {
        super.onResume()
        //------------------------------------------------------------------------------------------
        if (!isInitRoot()) return
        //------------------------------------------------------------------------------------------
        if (isFirstResume) {
            isFirstResume = false
        }
    }

    /**
     * Shows the loading state first, and the request's shared success or error handling then
     * replaces it.
     */
    override fun initData() {
        //------------------------------------------------------------------------------------------
        //加载中view
        showEmptyLoading()
        //------------------------------------------------------------------------------------------
        requestData()
    }

    /**
     * 页面重试 empty view
     */
    override fun retry() {
        //------------------------------------------------------------------------------------------
        //加载中view
        showEmptyLoading()
        //------------------------------------------------------------------------------------------
        requestData()
    }

    /**
     * Any PaySuccessEvent delivered here, including one posted by this fragment's own paySuccess,
     * reloads the data once the root layout has been built.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun eventInfo(event: PaySuccessEvent) {
        if (!isInitRoot()) return
        //------------------------------------------------------------------------------------------
        requestData()
    }


    /**
     * Fetches the VIP list and rebinds the header, both buttons and the benefit list on success; a
     * failure goes to the shared error handler.
     */
    private fun requestData() {
        //------------------------------------------------------------------------------------------
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.getHttpApi().vipList(),
            mContext,
            this,
            object : HttpObserver<ArrayList<KindInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<KindInfoBean>>) {
                    // Runs the shared success handling before the payload is checked, so it also
                    // runs when the data is then ignored.
                    BaseRequestUtil.nextInfoCommon(mContext, this@VipTequanInfoFragment, null)
                    //--------------------------------------------------------------------------
                    val data = t.data
                    // A null payload leaves the page exactly as it was.
                    if (data != null) {
                        var vipTypeKaitong: KindInfoBean? = null
                        var vipTypeKanqian: KindInfoBean? = null
                        // When several entries share a vipType, the last one in the list wins.
                        data.forEach {
                            if (it.vipType == 1) {
                                vipTypeKanqian = it
                            }
                            if (it.vipType == 2) {
                                vipTypeKaitong = it
                            }
                        }
                        // If either type is absent, the header, buttons and list all stay
                        // unchanged.
                        if (vipTypeKanqian == null || vipTypeKaitong == null) return
                        //--------------------------------------------------------------------------
                        val btnVipKaitong = mView.findViewById<TextViewApp>(R.id.kaitong_vip_text)
                        val btnVipConfirm = mView.findViewById<TextViewApp>(R.id.confirm_text_kaitong)
                        val headerIcon = mView.findViewById<CircleImageView>(R.id.header_icon_img_vip)
                        val headerName = mView.findViewById<TextViewApp>(R.id.name_text_vip)
                        val vipExpiredTip = mView.findViewById<TextViewApp>(R.id.huiyuan_kaitong_tip_text)
                        headerIcon.apply {
                            setCircleImageUrl(mContext.getUrl())
                        }
                        headerName.apply {
                            text = mContext.getName()
                        }
                        vipExpiredTip.apply {
                            // Only a nonzero isOpen together with a non-empty endTime shows the
                            // date; for example isOpen=0 with an endTime still shows the
                            // not-opened text. The date is the endTime converted by timToLong and
                            // formatted as yyyy-MM-dd, followed by " 到期".
                            text = if (vipTypeKaitong!!.isOpen != 0 && !vipTypeKaitong!!.endTime.isNullOrEmpty()) {
                                "${vipTypeKaitong!!.endTime!!.timToLong().toCustomFormat("yyyy-MM-dd".getSimpleDateFormat())} 到期"
                            } else "未开通高级会员"
                        }
                        btnVipKaitong.apply {
                            // Uses the same test as the expiry text, so the renew label appears
                            // exactly when an expiry date is shown.
                            text = if (vipTypeKaitong!!.isOpen != 0 && !vipTypeKaitong!!.endTime.isNullOrEmpty()) {
                                "续费高级会员"
                            } else "开通高级会员"
                            // A click that AppUtil.isFastClick flags is dropped, which keeps a
                            // double tap from running the action twice.
                            setOnClickListener {
                                // 防止双击
                                if (AppUtil.isFastClick()) return@setOnClickListener
                                //------------------------------------------------------------------
                                val parent = parentFragment
                                // The click does nothing unless this fragment sits inside a
                                // VipTequanTabFragment.
                                if (parent is VipTequanTabFragment) {
                                    // 跳转去充值高级会员
                                    parent.goToGaojiVip()
                                }
                            }
                        }
                        btnVipConfirm.apply {
                            // Same label rule and same parent-delegated action as the button
                            // above.
                            text = if (vipTypeKaitong!!.isOpen != 0 && !vipTypeKaitong!!.endTime.isNullOrEmpty()) {
                                "续费高级会员"
                            } else "开通高级会员"
                            setOnClickListener {
                                // 防止双击
                                if (AppUtil.isFastClick()) return@setOnClickListener
                                //------------------------------------------------------------------
                                val parent = parentFragment
                                if (parent is VipTequanTabFragment) {
                                    parent.goToGaojiVip()
                                }
                            }
                        }
                        //--------------------------------------------------------------------------
                        mListKindTequan.clear()
                        // The list comes from the vipType 1 entry, not the vipType 2 entry that
                        // drives the header.
                        mListKindTequan.addAll(vipTypeKanqian!!.equityList!!)
                        // Rebinds every row, because the whole list was replaced.
                        mAdapterKindTequan?.notifyDataSetChanged()
                    }
                }

                override fun error(errorInfo: String) {
                    // Passes the error text to the shared handler, which may show an error or
                    // empty state in place of the page content.
                    BaseRequestUtil.errorInfoCommon(mContext, this@VipTequanInfoFragment, errorInfo, null)
                }
            })
        //------------------------------------------------------------------------------------------
    }


    //------------------------------------------------------------------------------------------
    //region 主页会员权益,权益
    private var mAdapterKindTequan: BaseRecyclerAdapter<KindInfoBean>? = null
    private val mListKindTequan = ArrayList<KindInfoBean>()

    /**
     * 主页会员权益
     */
    private fun initMainTequanRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<KindInfoBean>
    ): BaseRecyclerAdapter<KindInfoBean> {
        // Turns off the list's own nested scrolling, so it moves with the enclosing scrolling
        // layout.
        recyclerView.isNestedScrollingEnabled = false
        val adapter = object : BaseRecyclerAdapter<KindInfoBean>(
            R.layout.main_item_vip_list_tequan2,
            list
        ) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder !is MainViewHolder) return
                //----------------------------------------------------------------------------------
                val itemView = holder.itemView
                // Reads the list passed in, which is the same instance as mListKindTequan, so the
                // position matches the adapter's data.
                val kindInfo = list[position]
                itemView.findViewById<TextViewApp>(R.id.tequan_title_text).apply {
                    setTextColor(resources.getColor(R.color.color_b7d8f_pthy))
                    text = kindInfo.name
                }
                // A nonzero isSupport picks the supported colour and zero picks the other one; the
                // text is set afterwards in both cases.
                if (kindInfo.isSupport != 0) {
                    itemView.findViewById<TextViewApp>(R.id.tequan_content_text).apply {
                        setTextColor(resources.getColor(R.color.color_7baf_pthy_zhichi))
                    }
                } else {
                    itemView.findViewById<TextViewApp>(R.id.tequan_content_text).apply {
                        setTextColor(resources.getColor(R.color.color_3d628d_pthy_buzhichi))
                    }
                }
                itemView.findViewById<TextViewApp>(R.id.tequan_content_text).apply {
                    text = kindInfo.msg
                }
            }

        }
        // Item taps have no action.
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
            }

        })
        // A vertical linear layout gives one benefit per row.
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = RecyclerView.VERTICAL
        (recyclerView.itemAnimator)?.changeDuration = 0L//防闪烁
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        return adapter
    }
    //endregion
    //------------------------------------------------------------------------------------------


    //region 主页 支付功能
    private fun requestPay(buyNum: Int) {
        // Shows the loading dialog before the order request, and both result callbacks pass the
        // extra argument 1 to their shared handlers.
        mContext.showDialogLoading(true)
        //------------------------------------------------------------------------------------------
        val bodyReq = BaseRequestBody.ChongzhiVipInfo()
        bodyReq.apply {
            this.goodsId = entryType.toString()
            this.payChannelType = paymentType.toString()
            this.buyNum = buyNum.toString()
            this.orderType = "9"
        }
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().chongzhiVip(bodyReq),
            mContext,
            this,
            object : HttpObserver<PayInfoBean>(mContext) {
                override fun next(t: BaseResponse<PayInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(
                        mContext,
                        this@VipTequanInfoFragment,
                        null,
                        1
                    )
                    //--------------------------------------------------------------------------
                    val data = t.data
                    // Passes on a payload that may be null; dealPay treats null as already paid.
                    dealPay(data)
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@VipTequanInfoFragment,
                        errorInfo,
                        null,
                        1
                    )
                }
            })
    }

    /**
     * A null response or null payInfo counts as paid without calling any payment app. A
     * paymentType other than 1 or 2 does nothing and shows no message.
     */
    private fun dealPay(data: PayInfoBean?) {

        if (data == null || data.payInfo == null) {
            //直接支付成功
            paySuccess()
        } else {
            when (paymentType) {
                1 -> {
                    //微信支付
                    val api = WXAPIFactory.createWXAPI(
                        mContext.applicationContext,
                        "YOUR_WX_APP_ID",
                        true
                    )
                    // If WeChat is not installed, the user only sees a failure toast and no
                    // request is sent.
                    if (api.isWXAppInstalled) {
                        // Builds and sends the request off the main thread; the outcome arrives
                        // later through eventPay, not here.
                        Thread {
                            api.registerApp("YOUR_WX_APP_ID")
                            val req = PayReq()
                            // Turns payInfo into JSON text and parses it again so each field can
                            // be read under either spelling. The camelCase key is checked second,
                            // so it wins when both exist; for example, with both partnerid and
                            // partnerId present, partnerId is used.
                            val orderInfo: String = Gson().toJson(data.payInfo)
                            val obj = JSONObject(orderInfo)
                            req.appId = "YOUR_WX_APP_ID" // 微信开放平台审核通过的应用APPID
                            if (obj.has("partnerid")) {
                                req.partnerId = obj.getString("partnerid")
                            }
                            if (obj.has("partnerId")) {
                                req.partnerId = obj.getString("partnerId")
                            }
                            if (obj.has("prepayid")) {
                                req.prepayId = obj.getString("prepayid")
                            }
                            if (obj.has("prepayId")) {
                                req.prepayId = obj.getString("prepayId")
                            }
                            if (obj.has("noncestr")) {
                                req.nonceStr = obj.getString("noncestr")
                            }
                            if (obj.has("nonceStr")) {
                                req.nonceStr = obj.getString("nonceStr")
                            }
                            if (obj.has("timestamp")) {
                                req.timeStamp = obj.getString("timestamp")
                            }
                            if (obj.has("timeStamp")) {
                                req.timeStamp = obj.getString("timeStamp")
                            }
                            if (obj.has("package")) {
                                req.packageValue = obj.getString("package")
                            }
                            if (obj.has("packageValue")) {
                                req.packageValue = obj.getString("packageValue")
                            }
                            if (obj.has("sign")) {
                                req.sign = obj.getString("sign")
                            }
                            // The lambda has no hashCode of its own here, so this is the
                            // fragment's hashCode; eventPay compares it to tell this instance's
                            // results from those of other instances.
                            req.extData = hashCode().toString()
                            LogUtil.show("==req.extData:${req.extData}", "WxPayEvent")
                            api.sendReq(req)
                        }.start()
                    } else {
                        mContext.showToast("支付失败")
                    }
                }
                2 -> {
                    //支付宝支付
                    if (AppUtilJava.checkAliPayInstalled(mContext)) {
                        Thread {
                            // The key field of payInfo is used as the order string handed to
                            // Alipay.
                            val orderInfo = data.payInfo.key
                            val alipay = PayTask(mContext)
                            // payV2 blocks until the payment ends, which is why it runs on a
                            // background thread; true asks Alipay to show its own loading view.
                            val result = alipay.payV2(orderInfo, true)
                            val resultStatus = result["resultStatus"]
                            // Only the status "9000" counts as success; any other value, or no
                            // status at all, leads to the failure toast.
                            val success = resultStatus == "9000"
                            // Moves back to the UI thread before showing toasts or reloading.
                            mContext.runOnUiThread {
                                if (success) {
                                    //direct success
                                    paySuccess()
                                } else {
                                    mContext.showToast("支付失败")
                                }
                            }
                        }.start()
                    } else {
                        mContext.showToast("支付失败")
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Shows a toast, broadcasts PaySuccessEvent to other listeners and then reloads this page's
     * data.
     */
    private fun paySuccess() {
        mContext.showToastCenterText("支付成功")
        EventBusUtil.post(PaySuccessEvent())
        //---------------------------------------------------------------------------------
        requestData()
    }


    // 支付结果 ---------------------------------------------------------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun eventPay(eventBus: WxPayEvent) {
        // Logs the extData it receives so it can be checked against the value logged when the
        // request was sent.
        LogUtil.show("==eventBus.extData:${eventBus.extData}", "WxPayEvent")
        // Ignores results unless both the extData matches this instance and type is 1. Then
        // errCode 0 counts as paid, -2 shows a cancel toast and any other code shows a failure
        // toast.
        if (eventBus.extData == this.hashCode().toString() && eventBus.type == 1) {
            when (eventBus.errCode) {
                0 -> {
                    //----------------------------------------------------------------------------------
                    paySuccess()
                }
                -2 -> mContext.showToast("取消支付")
                else -> mContext.showToast("支付失败")
            }
        }
    }
    //endregion
    //------------------------------------------------------------------------------------------


}
