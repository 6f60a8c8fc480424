/*
 * Shows the premium membership tier (the vipList entry with vipType 2) and lets the user buy or
 * renew it. requestData fills the user header, the expiry and button labels, a vertical list of
 * benefits and a three-column grid of price options. Exactly one price option carries
 * isSelectBase, and the total text follows it. Opening or renewing runs openPayDialog, then
 * requestPay, then dealPay, which stores the order in orderInfo and opens its payUrl in an
 * external browser. On a later onResume, or on a matching WeChat result event, paySuccess checks
 * the order status and posts PaySuccessEvent, which reloads the screen through eventInfo.
 */
package jalrozo.hzy.app.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PayInfoBean
import hzy.app.networklibrary.basbean.PaySuccessEvent
import hzy.app.networklibrary.basbean.WxPayEvent
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.AppUtilJava
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.timToLong
import hzy.app.networklibrary.util.toCustomFormat
import hzy.app.networklibrary.util.getSimpleDateFormat
import hzy.app.networklibrary.util.getUrl
import hzy.app.networklibrary.util.getName
import hzy.app.networklibrary.util.setVipStatus
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView

import jalrozo.hzy.app.R
import jalrozo.hzy.app.common.XieyiActivity
import jalrozo.hzy.app.common.ZhifuDialogFragment

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("SetTextI18n")
class VipTequanInfoGaojiFragment : BaseFragment() {
    private var entryType: Int = 0
    /**
     * Adapter for the price-option grid, backed by mListKind; set in initView.
     */
    private var mAdapterKind: BaseRecyclerAdapter<KindInfoBean>? = null
    /**
     * Adapter for the benefit list, backed by mListKindTequan; set in initView.
     */
    private var mAdapterKindTequan: BaseRecyclerAdapter<KindInfoBean>? = null

    /**
     * Order returned by buyGaojiVip that has a non-empty payUrl. While it is non-null, a later
     * onResume queries its status. dealPay clears it when the response lacks a URL, and paySuccess
     * clears it once the status query finishes.
     */
    private var orderInfo: PayInfoBean? = null

    /**
     * Defaults to true, so a fragment created without arguments waits until it is visible.
     * newInstance passes false unless told otherwise.
     */
    private var isDelayLoad = true
    //首次onResume不查询订单状态
    private var isFirstResume: Boolean = true

    override fun getEmptyLayout(): View {
        return mView.findViewById(R.id.root_layout_gaoji)
    }

    /**
     * Missing keys read as false and 0, so a bundle without "isDelayLoad" turns delayed loading
     * off.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            isDelayLoad = bundle.getBoolean("isDelayLoad")
            entryType = bundle.getInt("entryType")
        }
    }

    /**
     * With delayed loading, a fragment that is not yet visible returns its view without the root
     * layout. setUserVisibleHint builds the root layout later.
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
     * Builds the root layout the first time the fragment becomes visible. The isInitRoot check
     * stops a second build on later visibility changes.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) {                        //延迟加载的Fragment 这个方法会在onCreateView之前执行
            return
        }
        if (isUserVisible() && !isInitRoot()) {
            initRootLayout()                        //加载数据或刷新数据
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_vip_tequan_info_gaoji
    }

    override fun initView(mView: View) {
        // Adds the status bar height as a top margin on the spacer view, so the header sits below
        // the status bar.
        viewSetLayoutParamsMarginLinear(mView.findViewById(R.id.view_temp_tequan_gaoji), 0, AppUtil.getStatusHeight(mContext), 0, 0)

        val recyclerKind = mView.findViewById<RecyclerView>(R.id.recycler_view_kind_gaoji)
        // mListKind and mListKindTequan are declared further down, but property initializers run
        // during construction, before initView, so both lists already exist here.
        mAdapterKind = initMainRecyclerAdapter(recyclerKind, mListKind)

        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view_tequan_gaoji)
        mAdapterKindTequan = initMainTequanRecyclerAdapter(recyclerView, mListKindTequan)

        mView.findViewById<TextView>(R.id.huiyuanfuwu_xieyi_text).setOnClickListener {
            if (AppUtil.isFastClick()) {                // 防止快速重复点击
                return@setOnClickListener
            }
            // Opens the agreement screen with type 6 and the title text shown on it.
            XieyiActivity.newInstance(mContext, 6, "会员服务协议")
        }
    }

    /**
     * After a payment page was opened in the browser, coming back to this fragment triggers the
     * order status check. The payment types listed here match the ones dealPay opens by URL.
     */
    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {        //检测到RootLayout没有添加过
            return
        }
        if (!isFirstResume) {                       //解决第一次打开，防止重复调用
            if (paymentType == 2 || paymentType == 1 || paymentType == 6 || paymentType == 5 || paymentType == 7 || paymentType == 8) {
                if (orderInfo != null) {
                    paySuccess()
                }
            }
        }
        isFirstResume = false
    }


    //初始化RootLayout 数据
    override fun initData() {
        // initData and retry both show the loading state and then issue the same vipList request.
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    //刷新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PaySuccessEvent) {
        if (!isInitRoot()) {
            return
        }
        requestData()
    }


    /**
     * 请求数据
     */
    private fun requestData() {
        // Only entries with vipType 2 change the UI. If several match, the last one wins, because
        // each one overwrites the same views and lists. If none match, the screen keeps its
        // previous content.
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.httpApi.vipList(), mContext, this, object : HttpObserver<ArrayList<KindInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<KindInfoBean>>) {
                    val info = t.data
                    BaseRequestUtil.nextInfoCommon(mContext, this@VipTequanInfoGaojiFragment, null)
                    info?.forEach {
                        if (it.vipType == 2) {
                            mView.findViewById<CircleImageView>(R.id.header_icon_img_vip_gaoji).setCircleImageUrl(mContext.getUrl())
                            mView.findViewById<TextView>(R.id.name_text_vip_gaoji).text = mContext.getName()
                            // Four views share one decision. For example, isOpen = 1 with an
                            // endTime gives "<yyyy-MM-dd> 到期", the renew image and the "续费"
                            // labels. isOpen = 0, or an empty endTime, gives the open text, image
                            // and labels.
                            mView.findViewById<TextView>(R.id.huiyuan_kaitong_tip_text_gaoji).text =
                                if (it.isOpen != 0) {
                                    if (it.endTime.isNullOrEmpty()) {
                                        "开通后享受高级会员权益"
                                    } else toCustomFormat(timToLong(it.endTime), getSimpleDateFormat("yyyy-MM-dd")) + " 到期"
                                } else {
                                    "开通后享受高级会员权益"
                                }
                            mView.findViewById<ImageView>(R.id.kaitong_gjhy_img_tip).setImageResource(
                                if (it.isOpen != 0) {
                                    if (it.endTime.isNullOrEmpty()) {
                                        R.drawable.kaitonggaojihuiyuan
                                    } else R.drawable.xufeigaojihuiyuan
                                } else {
                                    R.drawable.kaitonggaojihuiyuan
                                }
                            )
                            mView.findViewById<TextView>(R.id.kaitong_vip_text_gaoji).text = if (it.isOpen != 0) {
                                if (it.endTime.isNullOrEmpty()) {
                                    "开通"
                                } else "续费"
                            } else {
                                "开通"
                            }
                            mView.findViewById<TextView>(R.id.confirm_text_kaitong_gaoji).text = if (it.isOpen != 0) {
                                if (it.endTime.isNullOrEmpty()) {
                                    "开通高级会员"
                                } else "续费高级会员"
                            } else {
                                "开通高级会员"
                            }
                            // The listeners are set again on every reload and replace the earlier
                            // ones. Both buttons lead to the same payment dialog.
                            mView.findViewById<TextView>(R.id.kaitong_vip_text_gaoji).setOnClickListener {
                                if (AppUtil.isFastClick()) {
                                    return@setOnClickListener
                                }
                                openPayDialog()
                            }
                            mView.findViewById<TextView>(R.id.confirm_text_kaitong_gaoji).setOnClickListener {
                                if (AppUtil.isFastClick()) {
                                    return@setOnClickListener
                                }
                                openPayDialog()
                            }

                            // The benefit list is cleared and refilled in place, because the
                            // adapter holds this same ArrayList instance.
                            mListKindTequan.clear()
                            mListKindTequan.addAll(it.equityList)
                            mAdapterKindTequan?.notifyDataSetChanged()

                            mListKind.clear()
                            mListKind.addAll(it.priceConfigList)

                            // The first option becomes the selection and its price fills the
                            // total. For an empty list, the total text keeps its previous value
                            // and openPayDialog finds no selection.
                            if (mListKind.isNotEmpty()) {
                                mListKind[0].isSelectBase = true
                                mView.findViewById<TextView>(R.id.price_text_heji_gaoji).text = "合计：${AppUtil.formatPriceWithRmb(mListKind[0].price)}"
                            }

                            mAdapterKind?.notifyDataSetChanged()
                        }
                    }
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@VipTequanInfoGaojiFragment, errorInfo, null)
                }
            })
    }

    private val mListKindTequan = ArrayList<KindInfoBean>()

    /**
     * Builds the read-only benefit list: a vertical layout, nested scrolling turned off, fixed
     * text colours and a click listener that does nothing.
     */
    private fun initMainTequanRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<KindInfoBean>): BaseRecyclerAdapter<KindInfoBean> {
        recyclerView.isNestedScrollingEnabled = false
        val adapter = object : BaseRecyclerAdapter<KindInfoBean>(R.layout.main_item_vip_list_tequan2, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder !is MainViewHolder) {
                    return
                }
                val item = list[position]

                holder.itemView.findViewById<TextView>(R.id.tequan_title_text).setTextColor(holder.itemView.resources.getColor(R.color.color_f1b9_gjhy))
                holder.itemView.findViewById<TextView>(R.id.tequan_title_text).text = item.name
                holder.itemView.findViewById<TextView>(R.id.tequan_content_text).setTextColor(holder.itemView.resources.getColor(R.color.color_fe991_gjhy_zhichi))
                holder.itemView.findViewById<TextView>(R.id.tequan_content_text).text = item.msg

            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {

            }
        })
        val manager = LinearLayoutManager(mContext)
        manager.orientation = RecyclerView.VERTICAL
        // A zero change duration removes the cross-fade when items are rebound.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        return adapter
    }

    private val mListKind = ArrayList<KindInfoBean>()

    //金额待选择
    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<KindInfoBean>): BaseRecyclerAdapter<KindInfoBean> {
        recyclerView.isNestedScrollingEnabled = false
        val adapter = object : BaseRecyclerAdapter<KindInfoBean>(R.layout.main_item_vip_list2, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder !is MainViewHolder) {
                    return
                }
                val item = list[position]

                holder.itemView.findViewById<LinearLayout>(R.id.vip_content_layout).isSelected = item.isSelectBase
                holder.itemView.findViewById<TextView>(R.id.time_text_vip).text = item.name
                holder.itemView.findViewById<TextView>(R.id.zengsong_jifen_text_vip).text = "赠送${item.points}积分"
                holder.itemView.findViewById<TextView>(R.id.price_text_vip).text = AppUtil.formatPriceWithRmb(item.price)
            }
        }
        // Keeps a single selection. Tapping the selected cell does nothing. For example, tapping
        // index 2 while index 0 is selected leaves the flags as [false, false, true] and shows
        // item 2's price as the total.
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                val item = list[position]
                if (item.isSelectBase) {
                    return
                }
                list.forEach {
                    it.isSelectBase = false
                }
                item.isSelectBase = true
                adapter.notifyDataSetChanged()
                mView.findViewById<TextView>(R.id.price_text_heji_gaoji).text = "合计：${AppUtil.formatPriceWithRmb(item.price)}"
            }
        })
        val manager = GridLayoutManager(mContext, 3)
        manager.orientation = RecyclerView.VERTICAL
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * Set from the dialog's confirm callback before requestPay runs. requestPay, dealPay and
     * onResume then all read the same value.
     */
    private var paymentType = 2

    //弹出支付
    private fun openPayDialog() {
        // If no option is selected (the list is empty), no dialog opens.
        val price = mListKind.findLast {
            it.isSelectBase
        }
        if (price == null) {
            return
        }
        val dialog = ZhifuDialogFragment.newInstance(price.price, 0)
        dialog.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {

            // Saves the chosen payment type first, because requestPay and dealPay read
            // paymentType, not the callback argument.
            override fun onConfirmClick(type: Int, content: String) {
                paymentType = type
                requestPay(price.vipConfigId)
            }
        })
        dialog.show(mContext.supportFragmentManager, ZhifuDialogFragment::class.java.name)
    }

    /**
     * Shows a blocking loading dialog, then sends the selected config id and payment type as
     * strings.
     */
    private fun requestPay(vipConfigId: Int) {
        mContext.showDialogLoading(true)
        val info = BaseRequestBody.ChongzhiVipInfo()
        info.vipConfigId = vipConfigId.toString()
        info.payType = paymentType.toString()
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.buyGaojiVip(info), mContext, this, object : HttpObserver<PayInfoBean>(mContext) {
                override fun next(t: BaseResponse<PayInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@VipTequanInfoGaojiFragment, null, 1)
                    val lists = t.data
                    dealPay(lists)
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@VipTequanInfoGaojiFragment, errorInfo, null, 1)
                }
            })
    }

    /**
     * An empty URL only shows a toast. A URL that cannot be parsed or opened, including when no
     * app can handle it, throws inside the try, and the catch shows a different toast.
     */
    private fun openUrl(url: String?) {
        if (url.isNullOrEmpty()) {
            mContext.showToast("支付链接地址为空")
            return
        }
        try {
            val uri = Uri.parse(url)
            // 跳转到外部浏览器
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // FLAG_ACTIVITY_NEW_TASK opens the browser in its own task. The user comes back
            // through onResume, which then checks the order.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext.startActivity(intent)
            mContext.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_no)

        } catch (e: Exception) {
            mContext.showToast("支付链接地址错误")
            e.printStackTrace()
        }
    }

    private fun dealPay(lists: PayInfoBean?) {
        // Clears orderInfo here, so a response without a payUrl does not trigger a status check on
        // the next resume.
        if (lists == null || lists.payUrl.isNullOrEmpty()) {
            orderInfo = null
            mContext.showToast("支付出现错误")
            return
        }
        orderInfo = lists
        //1:app微信支付
        when (paymentType) {
            // Type 1 opens the URL only when WeChat is installed. Otherwise the user only sees a
            // toast.
            1 -> {
                if (AppUtilJava.isWeChatInstalled(mContext)) {
                    openUrl(lists.payUrl)
                } else {
                    mContext.showToast("请先安装微信应用")
                }
            }

            2, 5, 6, 7, 8 -> {
                openUrl(lists.payUrl)
            }
            else -> {
            }
        }
    }

    /**
     * With a stored order, asks the server for its status, and a result of 1 counts as paid. Both
     * outcomes and the error path clear orderInfo, so each order is checked once. Without a stored
     * order, it treats the payment as successful right away.
     */
    private fun paySuccess() {
        //查询订单支付状态
        if (orderInfo != null) {
            // Casts mContext to BaseView, so the host activity must implement it or this line
            // throws ClassCastException.
            BaseRequestUtil.requestApiInt(BaseRequestUtil.httpApi.getOrderStatus(orderInfo!!.orderId.toString()), mContext, mContext as BaseView, object : HttpObserver<Int>(mContext) {
                override fun next(t: BaseResponse<Int>) {
                    val info = t.data
                    if (info == 1) {
                        mContext.setVipStatus(1)
                        mContext.showToastCenterText("支付成功")
                        // This event reaches eventInfo, which reloads the VIP data.
                        EventBusUtil.post(PaySuccessEvent())
                    } else {
                        mContext.showToastCenterText("未支付")
                    }
                    orderInfo = null
                }

                override fun error(errorInfo: String) {
                    mContext.showToast(errorInfo)
                    orderInfo = null
                }
            })
        } else {
            mContext.setVipStatus(1)
            mContext.showToastCenterText("支付成功")
            EventBusUtil.post(PaySuccessEvent())
        }
    }


    /**
     * 微信支付结果的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventPay(eventBus: WxPayEvent) {
        LogUtil.show("==eventBus.extData:" + eventBus.extData, "WxPayEvent")
        // Events whose extData differs from this fragment's hashCode are ignored, so WeChat
        // results meant for another payer do not trigger this check.
        if (eventBus.extData == hashCode().toString()) {
            if (eventBus.type == 1) {
                // errCode 0 goes to the order status check, -2 is a user cancel and any other
                // value is a failure.
                if (eventBus.errCode == 0) {
                    paySuccess()
                } else if (eventBus.errCode == -2) {
                    mContext.showToast("取消支付")
                } else {
                    mContext.showToast("支付失败")
                }
            }
        }
    }

    /**
     * The factory defaults isDelayLoad to false, while the field defaults to true when no
     * arguments are given.
     */
    companion object {
        /**
         * @param entryType 0:默认进入
         */
        fun newInstance(
            entryType: Int = 0,
            isDelayLoad: Boolean = false
        ): VipTequanInfoGaojiFragment {
            val fragment = VipTequanInfoGaojiFragment()
            val args = Bundle()
            args.putInt("entryType", entryType)
            args.putBoolean("isDelayLoad", isDelayLoad)
            fragment.arguments = args
            return fragment
        }
    }

}
