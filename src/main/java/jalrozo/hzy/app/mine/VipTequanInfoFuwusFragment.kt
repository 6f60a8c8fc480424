/*
 * Shows a header with the user's avatar, name and an authorization-expiry line, plus a vertical
 * list of benefit entries, all taken from the entry with vipType 3 in the vip list response. Root
 * layout setup can wait until the fragment is visible, through onCreateView or setUserVisibleHint.
 * mListKindTequan is shared between the response handler, which refills it, and the adapter, which
 * reads it again on notifyDataSetChanged. For payment, requestPay creates an order and dealPay
 * hands the result to WeChat or Alipay according to paymentType. A confirmed payment goes through
 * paySuccess, which broadcasts PaySuccessEvent and reloads the list.
 */
package jalrozo.hzy.app.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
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
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.toCustomFormat
import hzy.app.networklibrary.util.timToLong
import hzy.app.networklibrary.util.getSimpleDateFormat
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.getUrl
import hzy.app.networklibrary.util.getName
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

import jalrozo.hzy.app.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class VipTequanInfoFuwusFragment : BaseFragment() {
    /**
     * Read from the "entryType" argument and sent as the order's goodsId in requestPay.
     */
    private var entryType = 0
    /**
     * Selects the branch in dealPay and is sent as payChannelType. Only 1 (WeChat) and 2 (Alipay)
     * start an SDK payment; with the default 4, a non-null payInfo leads to no further action.
     */
    private var paymentType = 4

    private var mAdapterKindTequan: BaseRecyclerAdapter<KindInfoBean>? = null
    /**
     * Backing list passed by reference to the adapter, so it must be changed in place
     * (clear/addAll) and never reassigned.
     */
    private val mListKindTequan = ArrayList<KindInfoBean>()

    companion object {
        /**
         *
         * @param entryType Int
         * @param isDelayLoad Boolean 是否懒加载
         * @return VipTequanInfoFuwusFragment
         */
        fun newInstance(
            entryType: Int = 0,
            isDelayLoad: Boolean = false
        ): VipTequanInfoFuwusFragment {
            // Both flags go through the Bundle so they are read back in onCreate, including when
            // the fragment is recreated from saved state.
            val args = Bundle()
            args.putInt("entryType", entryType)
            args.putBoolean("isDelayLoad", isDelayLoad)
            val fragment = VipTequanInfoFuwusFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getEmptyLayout(): View {
        return mView.findViewById<LinearLayout>(R.id.root_layout_fws)
    }

    //　是否延迟加载
    private var isDelayLoad = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //　懒加载
        if (arguments != null) {
            // The defaults differ: with no arguments isDelayLoad stays true, while newInstance()
            // without parameters stores false.
            isDelayLoad = arguments!!.getBoolean("isDelayLoad")
            entryType = arguments!!.getInt("entryType")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base call must run first so that mView exists before initRootLayout and the final
        // return use it.
        super.onCreateView(inflater, container, savedInstanceState)
        //　懒加载
        if (isDelayLoad) {
            //　不懒加载或者 懒加载的时候,已经对用户可见  采取初始化
            if (isUserVisible()) {
                // When loading is deferred and the fragment is not yet visible, setup is left to
                // setUserVisibleHint.
                initRootLayout()
            }
        } else {
            //　不是延迟的加载  直接初始化
            initRootLayout()
        }
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The visibility hint can arrive before onCreateView, when no view exists yet, so nothing
        // is initialized at that point.
        if (!isInitView()) {
            return
        }
        // The isInitRoot check keeps repeated visibility changes from building the root layout
        // more than once.
        if (isUserVisible() && !isInitRoot()) {
            //　懒加载
            initRootLayout()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_vip_tequan_info_fuwus
    }

    override fun initView(mView: View) {
        // Gives the placeholder view a top margin equal to the status bar height, so the content
        // below starts under the bar.
        viewSetLayoutParamsMarginLinear(
            mView.findViewById(R.id.view_temp_tequan_fws),
            0,
            AppUtil.getStatusHeight(mContext!!),
            0,
            0
        )
        // The adapter is bound to mListKindTequan here, before any data arrives, so a later refill
        // only needs a notify call.
        mAdapterKindTequan =
            initMainTequanRecyclerAdapter(mView.findViewById(R.id.recycler_view_tequan_fws), mListKindTequan)
    }


    private var isFirstResume = true
    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
            return
        }
        isFirstResume = false
    }

    override fun initData() {
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PaySuccessEvent) {
        // Payment events can arrive before lazy setup has run; without this check requestData
        // would write into views that were never initialized.
        if (!isInitRoot()) {
            return
        }
        requestData()
    }

    private fun requestData() {
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.httpApi.vipList(),
            mContext!!,
            this,
            object : HttpObserver<ArrayList<KindInfoBean>>(mContext!!) {

                override fun next(t: BaseResponse<ArrayList<KindInfoBean>>) {
                    BaseRequestUtil.nextInfoCommon(mContext!!, this@VipTequanInfoFuwusFragment, null)
                    // Every entry with vipType 3 overwrites the header and list, so the last
                    // matching entry wins. If there is no match or data is null, the previous
                    // contents stay.
                    t.data?.forEach {
                        if (it.vipType == 3) {
                            mView.apply {
                                findViewById<CircleImageView>(R.id.header_icon_img_vip_fws).setCircleImageUrl(
                                    getUrl(mContext!!)
                                )
                                findViewById<TextViewApp>(R.id.name_text_vip_fws).text = getName(mContext!!)
                                // For example, isOpen 0 shows the authorize prompt whatever
                                // endTime holds. With isOpen 1 and an empty endTime the same
                                // prompt appears, and only a non-empty endTime produces the prefix
                                // plus a yyyy-MM-dd date.
                                findViewById<TextViewApp>(R.id.huiyuan_kaitong_tip_text_fws).text =
                                    (if (it.isOpen == 0) "授权后享受服务商权益"
                                    else if (it.endTime.isNullOrEmpty()) "授权后享受服务商权益"
                                    else "授权时间截止到：" + it.endTime.timToLong()
                                        .toCustomFormat(getSimpleDateFormat("yyyy-MM-dd")))

                                // Clearing first keeps a reload, for example after a payment, from
                                // appending duplicate benefit rows.
                                mListKindTequan.clear()
                                mListKindTequan.addAll(it.equityList)
                                mAdapterKindTequan?.notifyDataSetChanged()
                            }
                        }
                    }

                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext!!,
                        this@VipTequanInfoFuwusFragment,
                        errorInfo,
                        null
                    )
                }
            })
    }

    /**
     * 初始化服务特权RecyclerAdapter
     *
     * @param recyclerView 服务特权RecyclerView
     * @param list         服务特权列表
     * @return BaseRecyclerAdapter<KindInfoBean>
     */
    private fun initMainTequanRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<KindInfoBean>
    ): BaseRecyclerAdapter<KindInfoBean> {
        // Turns off nested scrolling so the list does not handle nested scroll gestures itself.
        recyclerView.isNestedScrollingEnabled = false
        val adapter: BaseRecyclerAdapter<KindInfoBean> = object :
            BaseRecyclerAdapter<KindInfoBean>(R.layout.main_item_vip_list_tequan2, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder? {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val itemView: View = holder.itemView
                    // Reads from the captured list, which is the same object as mListKindTequan,
                    // so rows reflect its current contents.
                    val bean: KindInfoBean = list[position]
                    val textViewTitle: TextViewApp = itemView.findViewById(R.id.tequan_title_text)
                    textViewTitle.setTextColor(itemView.resources.getColor(R.color.color_7352bf_fuws))
                    textViewTitle.text = bean.name
                    val textViewContent: TextViewApp = itemView.findViewById(R.id.tequan_content_text)
                    textViewContent.setTextColor(itemView.resources.getColor(R.color.color_996df_fuwus_zhichi))
                    textViewContent.text = bean.msg
                }
            }
        }
        // Rows are display-only; the listener does nothing on click.
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(click_position: Int, holder: RecyclerView.ViewHolder) {}
        })
        val linearLayoutManager = LinearLayoutManager(
            mContext!!
        )
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        val itemAnimator = recyclerView.itemAnimator
        // With a zero change duration, notifyDataSetChanged redraws rows at once instead of
        // cross-fading them.
        itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * 支付
     *
     * @param buyNum Int 购买数量
     */
    private fun requestPay(buyNum: Int) {
        // Shows the loading dialog before the request is sent.
        mContext!!.showDialogLoading(true)
        val info = BaseRequestBody.ChongzhiVipInfo()
        // The order body is built from the fragment's state: goodsId from entryType, channel from
        // paymentType, the given quantity, and a fixed orderType of "9".
        info.goodsId = entryType.toString()
        info.payChannelType = paymentType.toString()
        info.buyNum = buyNum.toString()
        info.orderType = "9"
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.chongzhiVip(info), mContext!!, this, object : HttpObserver<PayInfoBean?>(mContext!!) {
                override fun next(t: BaseResponse<PayInfoBean?>) {
                    BaseRequestUtil.nextInfoCommon(mContext!!, this@VipTequanInfoFuwusFragment, null, 1)
                    dealPay(t.data)
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext!!,
                        this@VipTequanInfoFuwusFragment,
                        errorInfo,
                        null,
                        1
                    )
                }
            })
    }

    /**
     * 处理支付
     *
     * @param data PayInfoBean?
     */
    private fun dealPay(data: PayInfoBean?) {
        // A missing response or missing payInfo is treated as success right away, with no SDK
        // step.
        if (data == null || data.payInfo == null) {
            paySuccess()
            return
        }
        if (paymentType == 1) {
            // WeChat payment runs only when the WeChat app is installed; otherwise a failure toast
            // is shown right away.
            val api: IWXAPI =
                WXAPIFactory.createWXAPI(mContext!!.applicationContext, "YOUR_WECHAT_APP_ID", true)
            if (api.isWXAppInstalled) {
                Thread {
                    api.registerApp("YOUR_WECHAT_APP_ID")
                    val req = PayReq()
                    // payInfo is serialized to JSON and parsed back so its fields can be looked up
                    // by key whatever the bean's own field names are.
                    val mapStr: String = Gson().toJson(data.payInfo)
                    val jsonObject = JSONObject(mapStr)
                    req.appId = "YOUR_WECHAT_APP_ID"
                    if (jsonObject.has("partnerid")) {
                        req.partnerId = jsonObject.getString("partnerid")
                    }
                    // Lower-case and camelCase keys are both accepted. When both are present, the
                    // camelCase value wins because it is checked second; the same applies to each
                    // pair below.
                    if (jsonObject.has("partnerId")) {
                        req.partnerId = jsonObject.getString("partnerId")
                    }
                    if (jsonObject.has("prepayid")) {
                        req.prepayId = jsonObject.getString("prepayid")
                    }
                    if (jsonObject.has("prepayId")) {
                        req.prepayId = jsonObject.getString("prepayId")
                    }
                    if (jsonObject.has("noncestr")) {
                        req.nonceStr = jsonObject.getString("noncestr")
                    }
                    if (jsonObject.has("nonceStr")) {
                        req.nonceStr = jsonObject.getString("nonceStr")
                    }
                    if (jsonObject.has("timestamp")) {
                        req.timeStamp = jsonObject.getString("timestamp")
                    }
                    if (jsonObject.has("timeStamp")) {
                        req.timeStamp = jsonObject.getString("timeStamp")
                    }
                    if (jsonObject.has("package")) {
                        req.packageValue = jsonObject.getString("package")
                    }
                    if (jsonObject.has("packageValue")) {
                        req.packageValue = jsonObject.getString("packageValue")
                    }
                    if (jsonObject.has("sign")) {
                        req.sign = jsonObject.getString("sign")
                    }
                    // Inside this lambda hashCode() is the fragment's own, so eventPay can tell
                    // which WxPayEvent results belong to this instance.
                    req.extData = hashCode().toString()
                    LogUtil.show("==req.extData:" + req.extData, "WxPayEvent")
                    api.sendReq(req)
                }.start()
            } else {
                showToast(mContext!!, "支付失败")
            }
        } else if (paymentType == 2) {
            // Alipay payment runs only when Alipay is installed; otherwise a failure toast is
            // shown right away.
            if (AppUtilJava.checkAliPayInstalled(mContext!!)) {
                val alipay = Runnable {
                    val alipay =
                        PayTask(mContext!!)

                    // payV2 blocks until the payment finishes, which is why it runs on a separate
                    // thread started below.
                    val result: Map<String?, String?> = alipay.payV2(data.payInfo.key, true)
                    val code = result["resultStatus"]

                    // Only resultStatus "9000" counts as success; any other status, or a missing
                    // one, leads to the failure toast.
                    val success = code == "9000"

                    // The result is switched back to the UI thread before showing toasts or
                    // reloading the views.
                    mContext!!.runOnUiThread {
                        if (success) {
                            paySuccess()
                        } else {
                            showToast(
                                mContext!!,
                                "支付失败"
                            )
                        }
                    }

                }
                Thread(alipay).start()
            } else {
                showToast(mContext!!, "支付失败")
            }
        }
    }

    /**
     * 支付成功
     */
    private fun paySuccess() {
        showToastCenterText(mContext!!, "支付成功")
        // Other subscribers, such as eventInfo here, can react to this broadcast and refresh.
        EventBusUtil.post(PaySuccessEvent())
        requestData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventPay(eventBus: WxPayEvent) {
        LogUtil.show("==eventBus.extData:" + eventBus.extData, "WxPayEvent")
        // The event is ignored unless extData matches the value set in dealPay and its type is 1,
        // so results meant for other screens are skipped.
        if (eventBus.extData == hashCode().toString() && eventBus.type == 1) {
            // In the WeChat result codes handled here, 0 means the payment succeeded and -2 means
            // the user cancelled; every other code shows the failure toast.
            when (eventBus.errCode) {
                0 -> {
                    paySuccess()
                }
                -2 -> {
                    showToast(mContext!!, "取消支付")
                }
                else -> {
                    showToast(mContext!!, "支付失败")
                }
            }
        }
    }


}
