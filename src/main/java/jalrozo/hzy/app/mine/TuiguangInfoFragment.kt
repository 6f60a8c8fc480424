/*
 * Shows a grid of packages loaded from tuiguangTaocanList, lets the user pick one and a payment
 * type, and pays for the post given by objectId. Each pay button, or the ZhifuDialogFragment
 * opened by confirm_text, sets paymentType and calls requestPay, whose response goes to dealPay,
 * which stores the order in orderInfo and opens its payUrl outside the app. When the fragment
 * resumes with orderInfo set, paySuccess asks getOrderStatus whether the order is paid, hides the
 * loading dialogs and on success dismisses a parent TuiguangInfoDialogFragment. The root layout is
 * built lazily, once the fragment is visible, and each refresh reloads the package list and resets
 * the selection to its first item.
 */
package jalrozo.hzy.app.mine

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout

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
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.view.TextViewApp

import jalrozo.hzy.app.R
import jalrozo.hzy.app.common.XieyiActivity
import jalrozo.hzy.app.common.ZhifuDialogFragment
import jalrozo.hzy.app.util.isNoLoginToLogin

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 推广--选择套餐
 */
class TuiguangInfoFragment : BaseFragment() {

    /**
     * Id read from the "objectId" argument in onCreate and sent as postId in requestPay; it stays
     * 0 when no arguments were set.
     */
    private var objectId = 0
    /**
     * Set by dealPay only when the server returns a non-empty payUrl, and cleared after every
     * status check or payment error; a non-null value is what makes onResume query the order
     * status.
     */
    private var orderInfo: PayInfoBean? = null

    companion object {
        /**
         * Puts the id into the arguments Bundle rather than a field, so onCreate can read it back
         * after the system recreates the fragment.
         */
        fun newInstance(objectId : Int): TuiguangInfoFragment {
            val fragment = TuiguangInfoFragment()
            val bundle = Bundle()
            bundle.putInt("objectId", objectId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getEmptyLayout(): View {
        return mView.findViewById(R.id.srl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments objectId keeps its default of 0.
        arguments?.let {
            objectId = it.getInt("objectId")
        }
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        // Before the root layout is built the views below do not exist, so nothing is scrolled or
        // refreshed.
        if (!isInitRoot()) {
            return
        }
        // Stops any fling, scrolls to the top and then triggers the refresh; the drag rate is set
        // to 1 only around autoRefresh(0) and put back to 2.5 right after, so manual pulls keep
        // the larger rate.
        if (mView.findViewById<SmartRefreshLayout>(R.id.srl).isEnableRefresh) {
            mView.findViewById<NestedScrollView>(R.id.nest_scroll_view).fling(0)
            mView.findViewById<NestedScrollView>(R.id.nest_scroll_view).smoothScrollTo(0, 0)
            mView.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(1f)
            mView.findViewById<SmartRefreshLayout>(R.id.srl).autoRefresh(0)
            mView.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(2.5f)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) {
            return
        }
        // Lazy build: the root layout is created the first time the fragment becomes visible;
        // isInitRoot keeps this path and onCreateView from building it twice.
        if (isVisibleToUser && !isInitRoot()) {
            initRootLayout()
        }
    }

    /**
     * Lets onResume skip the order check on the first resume, which comes from creation rather
     * than from returning after a payment page.
     */
    private var isFirstResume = true
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // If the fragment is not yet visible, setUserVisibleHint builds the root layout later.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    /**
     * Adapter for the package grid, backed by mList.
     */
    private var mAdapter : BaseRecyclerAdapter<KindInfoBean>?= null
    /**
     * Adapter for the payment channel grid, backed by mListzhifu.
     */
    private var mAdapterzhifu: BaseRecyclerAdapter<KindInfoBean>? = null

    override fun initView(mView: View) {
        ViewUtil.initSrlNestScroll(mView.findViewById(R.id.srl), mView.findViewById(R.id.nest_scroll_view), false)
        // Both adapters keep a reference to the lists passed in, so later clear/addAll on mList or
        // mListzhifu followed by a notify call is what updates the grids.
        mAdapter = initMainRecyclerAdapter(mView.findViewById(R.id.recycler_view), mList)
        mAdapterzhifu = initMainZhifuRecyclerAdapter(mView.findViewById(R.id.recycler_view_zhifu), mListzhifu)

        //刷新
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener { requestData() }
        // Load more calls requestData(false), which differs from a refresh only in not resetting
        // pageNum.
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnLoadmoreListener { requestData(false) }

        //支付方式
        paymentType = 2
        // Starts with the first payment layout selected, matching the default paymentType of 2.
        mView.findViewById<LinearLayout>(R.id.zhifubao_zhifu).isSelected = true
        mView.findViewById<LinearLayout>(R.id.weixin_zhifu).isSelected = false
        mView.findViewById<LinearLayout>(R.id.zhifubao_zhifu).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            //支付宝
            var selectInfo : KindInfoBean? = null
            // Keeps the last selected item; the grid's click handler and requestData leave at most
            // one item selected, so this is the chosen package.
            mList.forEach {
                if (it.isSelectBase) {
                    selectInfo = it
                }
            }
            if (selectInfo == null) {
                mContext.showToast("请选择推广项")
                return@setOnClickListener
            }
            // paymentType must be set before requestPay, because requestPay reads it into the
            // request body and dealPay reads it again when the response arrives.
            paymentType = 2
            // configId is assumed non-null for every package returned by the server.
            requestPay(selectInfo!!.configId!!)
        }
        mView.findViewById<LinearLayout>(R.id.weixin_zhifu).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            //微信
            var selectInfo : KindInfoBean? = null
            mList.forEach {
                if (it.isSelectBase) {
                    selectInfo = it
                }
            }
            if (selectInfo == null) {
                mContext.showToast("请选择推广项")
                return@setOnClickListener
            }
            // Same flow as the first button, but with paymentType 1.
            paymentType = 1
            requestPay(selectInfo!!.configId!!)
        }
        mView.findViewById<TextViewApp>(R.id.chongzhixieyi_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            //充值协议
            XieyiActivity.newInstance(
                mContext,
                5,
                "充值协议"
            )
        }
        // Confirm opens a dialog with the selected package price instead of paying directly; the
        // type the dialog reports becomes paymentType before requestPay runs.
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            var selectInfo : KindInfoBean? = null
            mList.forEach {
                if (it.isSelectBase) {
                    selectInfo = it
                }
            }
            if (selectInfo == null) {
                mContext.showToast("请选择推广项")
                return@setOnClickListener
            }
            // Both price and configId of the selected package are assumed non-null.
            val fragment = ZhifuDialogFragment.newInstance(selectInfo!!.price!!, 0)
            fragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick(type: Int, content: String) {
                    paymentType = type
                    requestPay(selectInfo!!.configId!!)
                }
            }
            fragment.show(mContext.supportFragmentManager, ZhifuDialogFragment::class.java.name)
        }
    }

    override fun initData() {
        // The loading view is shown before the first request, and requestData's callbacks hand the
        // refresh layout to the common success and error helpers.
        showEmptyLoading()
        requestData()
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot())
            return
        // Returning from the external payment page resumes this fragment; if an order is pending
        // and paymentType is one of the listed values, its status is checked. Example: tap the
        // paymentType 2 button, dealPay stores orderInfo and opens payUrl, the user comes back,
        // onResume calls paySuccess.
        if (!isFirstResume) {
            if (paymentType == 2 || paymentType == 1 || paymentType == 6 || paymentType == 5 || paymentType == 7 || paymentType == 8) {
                //判断支付
                if (orderInfo != null) {
                    paySuccess()
                }
            }
        }
        // Cleared after the first pass, so only later resumes run the check.
        isFirstResume = false
    }

    override fun retry() {
        // Reloads only when mContext.isNoLoginToLogin() returns true.
        if (mContext.isNoLoginToLogin()) {
            showEmptyLoading()
            requestData()
        }
    }

    /**
     * 请求数据
     */
    fun requestData(isFirst: Boolean = true) {
        if (isFirst)
            // pageNum goes back to 1 only on a refresh, not on load more.
            pageNum = 1

        //推广充值套餐
        requestZhifuqudaoList()
        requestUserInfo()

        BaseRequestUtil.requestApiList(
            BaseRequestUtil.httpApi.tuiguangTaocanList(),
            mContext,
            this,
            object : HttpObserver<ArrayList<KindInfoBean>>(mContext) {
                // A non-null list replaces mList entirely and selects its first item, so any
                // earlier selection is lost on each refresh; a null data leaves the old list
                // shown.
                override fun next(t: BaseResponse<ArrayList<KindInfoBean>>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@TuiguangInfoFragment,mView.findViewById(R.id.srl))
                    if (t.data != null) {
                        mList.clear()
                        mList.addAll(t.data!!)
                        if (mList.isNotEmpty()) {
                            // Preselecting index 0 means the pay buttons always find a selection
                            // while the list is not empty. Example: 3 packages arrive, mList[0] is
                            // selected and the others are not.
                            mList[0].isSelectBase = true
                        }
                        mAdapter?.notifyDataSetChanged()
                    }
                }

                override fun error(errorInfo: String?) {
                    // The refresh layout is passed so the common error handler can deal with the
                    // pull state.
                    BaseRequestUtil.errorInfoCommon(mContext, this@TuiguangInfoFragment, errorInfo, mView.findViewById(R.id.srl))
                }
            })
    }

    /**
     * 刷新界面数据
     * isFirst true 刷新
     * isFirst false 加载更多
     */
    private fun initViewData(isFirst : Boolean, total : Int, data: ArrayList<KindInfoBean>) {
        pageNum += 1

        //刷新
        if (isFirst)
            mList.clear()
        val positionStart = mList.size
        mList.addAll(data)
        if (isFirst)
            mAdapter?.notifyDataSetChanged()
        else
            mAdapter?.notifyItemRangeInserted(positionStart, data.size)

        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }

        isLastPage = mList.isEmpty() || mList.size >= total || data.isEmpty()
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setEnableLoadmore(!isLastPage)
    }

    /**
     * Three-column grid of packages; padding is 12dp on each side with clipToPadding off so items
     * scroll through the padding.
     */
    private fun initMainRecyclerAdapter(recyclerView : RecyclerView, list: ArrayList<KindInfoBean>): BaseRecyclerAdapter<KindInfoBean>{
        recyclerView.setNestedScrollingEnabled(false)
        recyclerView.setClipToPadding(false)
        val dp12 = AppUtil.dp2px(12F)
        recyclerView.setPadding(dp12, dp12, dp12, dp12)
        val adapter: BaseRecyclerAdapter<KindInfoBean> = object : BaseRecyclerAdapter<KindInfoBean>(R.layout.mine_item_tuiguang_taocan_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    holder.itemView.run {
                        val info = list[position]
                        findViewById<FrameLayout>(R.id.chongzhi_info_layout).isSelected = info.isSelectBase
                        // An item with a negative type is the custom-amount entry: it hides the
                        // duration, price and exposure block and shows the custom tip text
                        // instead, which is set to an empty string.
                        findViewById<LinearLayout>(R.id.chongzhi_content_info_layout).visibility = if (info.type >= 0) View.VISIBLE else View.GONE
                        findViewById<TextViewApp>(R.id.price_tip_text_list_custom).visibility = if (info.type >= 0) View.GONE else View.VISIBLE
                        findViewById<TextViewApp>(R.id.time_tip_text_list).setText(info.heatingDuration)
                        findViewById<TextViewApp>(R.id.jinbi_tip_text_list).setText(AppUtil.formatPrice(info.price) + "元")
                        findViewById<TextViewApp>(R.id.price_tip_text_list).setText("预计曝光量:" + info.exposureVolume.toString())
                        findViewById<TextViewApp>(R.id.price_tip_text_list_custom).setText("")
                    }
                }
            }
        }

        // Taps keep single selection: an already selected item is ignored, a negative-type item
        // opens an amount input dialog without changing the selection, and any other item becomes
        // the only selected one.
        adapter.onItemClickListener = object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                val info = list?.get(position)

                if (info!!.isSelectBase) {
                    //已经选中
                    return
                }

                if (info.type < 0) {
                    // The custom-amount item itself is never marked selected here, so the
                    // selection stays on the previous package.
                    val fragment = InputChongzhiDialogFragment.newInstance("", "输入金额", "", 8, true, false, false, true, 1.0)
                    fragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                        override fun onConfirmClick(content: String) {
                            requestZhifuqudaoList(content.toInt(), true)
                        }
                    }
                    fragment.show(mContext.supportFragmentManager, InputChongzhiDialogFragment::class.java.name)
                } else {
                    // Clearing every flag before setting one keeps at most one package selected,
                    // which the pay buttons rely on when they scan mList.
                    list.forEach {
                        it.isSelectBase = false
                    }
                    info.isSelectBase = true
                    adapter.notifyDataSetChanged()
                }
            }
        }

        val manager = GridLayoutManager(mContext, 3)
        manager.orientation = GridLayoutManager.VERTICAL
        val itemAnimator = recyclerView.itemAnimator
        // Zero change duration removes the fade that notifyDataSetChanged would otherwise run on
        // every selection change.
        itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * Two-column grid of payment channels backed by mListzhifu; the selected channel's type
     * becomes paymentType.
     */
    private fun initMainZhifuRecyclerAdapter(recyclerView : RecyclerView, list: ArrayList<KindInfoBean>): BaseRecyclerAdapter<KindInfoBean>{
        recyclerView.setNestedScrollingEnabled(false)
        recyclerView.setClipToPadding(false)
        val dp6 = AppUtil.dp2px(6F)
        val dp10 = AppUtil.dp2px(10F)
        recyclerView.setPadding(dp10, dp6, dp10, dp6)
        val adapter: BaseRecyclerAdapter<KindInfoBean> = object : BaseRecyclerAdapter<KindInfoBean>(R.layout.common_item_zhifu_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    holder.itemView.run {
                        val info = list[position]
                        findViewById<FrameLayout>(R.id.zhifu_tip_layout).isSelected = info.isSelectBase
                        findViewById<ImageView>(R.id.zhifu_tip_img).setImageURL(info.icoUrl)
                        findViewById<TextViewApp>(R.id.zhifu_tip_text).setText(info.name)
                    }
                }

            }
        }

        adapter.onItemClickListener = object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                val info = list?.get(position)
                // Re-tapping the selected channel still copies its type, so paymentType matches
                // the highlighted channel even if a pay button changed it.
                if (info!!.isSelectBase) {
                    //已经选中
                    paymentType = info.type
                    return
                }

                // Same single-selection rule as the package grid: clear all, select one, then
                // redraw.
                list?.forEach {
                    it.isSelectBase = false
                }
                info.isSelectBase = true
                paymentType = info.type
                adapter.notifyDataSetChanged()
            }
        }

        val manager = GridLayoutManager(mContext, 2)
        manager.orientation = GridLayoutManager.VERTICAL
        val itemAnimator = recyclerView.itemAnimator
        itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        return adapter
    }

    //支付方式 2支付宝 1微信
    private var paymentType = 2

    /**
     * Reloads the package list when a PaySuccessEvent arrives, but only after the root layout
     * exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventPay(eventBus: PaySuccessEvent) {
        if (!isInitRoot())
            return
        requestData()
    }

    /**
     * Shows a loading dialog and sends configId, the current paymentType and objectId as strings;
     * a successful response goes to dealPay, which keeps or hides the dialog depending on the
     * outcome.
     */
    private fun requestPay(configId: Int, isFromZidingyi: Boolean = false) {
        showDialogLoading(true)
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.buyTuiguangDongtai(BaseRequestBody.ChongzhiVipInfo().apply {
                this.configId = configId.toString()
                payType = paymentType.toString()
                postId = objectId.toString()
            }),
            mContext,
            this,
            object : HttpObserver<PayInfoBean>(mContext) {
                override fun next(t: BaseResponse<PayInfoBean>) {
                    // Passes no refresh layout, since this request is not tied to the
                    // pull-to-refresh view.
                    BaseRequestUtil.nextInfoCommon(mContext, this@TuiguangInfoFragment, null, 1)
                    val data = t.data
                    dealPay(data)
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@TuiguangInfoFragment, errorInfo, null, 1)
                }
            })
    }

    /**
     * Opens the payment URL with ACTION_VIEW in a new task; a null or empty URL, or any exception
     * while starting the activity (for example no app handling the URI), hides both loading
     * dialogs and shows a toast.
     */
    private fun openUrl(url: String?) {
        if (url == null || url.isEmpty()) {
            mContext.showDialogLoading(false)
            this.showDialogLoading(false)
            mContext.showToast("支付链接地址为空")
            return
        }
        try {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // On success the loading dialog stays up; paySuccess hides it after the user returns
            // and the order status comes back.
            mContext.startActivity(intent)
            mContext.overridePendingTransition(
                R.anim.push_bottom_in,
                R.anim.push_bottom_no
            )
        } catch (e: Exception) {
            mContext.showDialogLoading(false)
            this.showDialogLoading(false)
            mContext.showToast("支付链接地址错误")
            e.printStackTrace()
        }
    }


    /**
     * orderInfo is stored before the URL is opened so the next onResume can check the order. With
     * paymentType 1 and the app check failing, only a toast is shown, yet orderInfo stays set; a
     * paymentType outside the listed cases stores orderInfo and opens nothing.
     */
    private fun dealPay(data: PayInfoBean?) {
        if (data != null && !data.payUrl.isNullOrEmpty()) {
            orderInfo = data
            when (paymentType) {
                2 -> if (data.payUrl != null) {
                    //支付宝
                    openUrl(data.payUrl)
                }

                1 -> if (data.payUrl != null) {
                    //微信
                    if (AppUtilJava.isWeChatInstalled(mContext)) {
                        openUrl(data.payUrl)
                    } else {
                        mContext.showToast("请先安装微信应用")
                    }
                }

                5, 6, 7, 8 ->
                    openUrl(data.payUrl)
            }
        } else {
            // A missing response or empty payUrl hides both loading dialogs and clears any pending
            // order.
            mContext.showDialogLoading(false)
            this.showDialogLoading(false)
            orderInfo = null
            mContext.showToast("支付出现错误")
        }
    }

    /**
     * 支付成功--后台判断一下
     */
    private fun paySuccess() {
        // Asks the server for the stored order's status. Only a value of exactly 1 counts as paid;
        // null or any other value shows the unpaid toast. orderInfo is cleared on every outcome,
        // so later resumes do not query again.
        if (orderInfo != null) {
            BaseRequestUtil.requestApiInt(
                BaseRequestUtil.httpApi.getOrderStatus(
                    orderInfo!!.orderId.toString()
                ),
                mContext,
                mContext as BaseView,
                object : HttpObserver<Int>(mContext) {
                    override fun next(t: BaseResponse<Int>) {
                        mContext.showDialogLoading(false)
                        this@TuiguangInfoFragment.showDialogLoading(false)
                        if (t.data == null || t.data != 1) {
                            mContext.showToastCenterText("未支付")
                        } else {
                            mContext.showToastCenterText("支付成功")
                            // Closes the surrounding dialog only when this fragment is hosted
                            // inside a TuiguangInfoDialogFragment.
                            if (parentFragment is TuiguangInfoDialogFragment)
                                (parentFragment as TuiguangInfoDialogFragment).dismiss()
                        }
                        orderInfo = null
                    }

                    override fun error(errorInfo: String?) {
                        mContext.showDialogLoading(false)
                        this@TuiguangInfoFragment.showDialogLoading(false)
                        mContext.showToast(errorInfo)
                        orderInfo = null
                    }
                })
        } else {
            // Without a pending order, for example when a WxPayEvent arrives after the status
            // check already cleared orderInfo, success is reported without asking the server.
            mContext.showDialogLoading(false)
            this.showDialogLoading(false)
            mContext.showToastCenterText("支付成功")
            if (parentFragment is TuiguangInfoDialogFragment)
                (parentFragment as TuiguangInfoDialogFragment).dismiss()
        }
    }

    //微信支付返回的数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventPay(eventBus: WxPayEvent) {
        LogUtil.show("==eventBus.extData:" + eventBus.extData, "WxPayEvent")
        // Only events whose extData equals this fragment's hashCode string are handled, so payment
        // results meant for other instances are ignored; of those, only type 1 is acted on.
        if (eventBus.extData == hashCode().toString()) {
            if (eventBus.type == 1) {
                if (eventBus.errCode == 0) {
                    //成功
                    paySuccess()
                } else if (eventBus.errCode == -2) {
                    //取消
                    mContext.showToast("取消支付")
                } else {
                    mContext.showToast("支付失败")
                }

            }
        }
    }

    private fun requestUserInfo() {
    }

    /**
     * mList backs the package grid and is read by every pay button; mListzhifu backs the payment
     * channel grid.
     */
    private val mList = ArrayList<KindInfoBean>()
    private val mListzhifu = ArrayList<KindInfoBean>()

    private fun requestZhifuqudaoList(goodsId : Int = 0, isFromZidingyi: Boolean = false) {
    }

    /**
     * Layout inflated by the base class; it holds the srl refresh layout, the nested scroll view
     * and both recycler views found in initView.
     */
    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_tuiguang_info
    }

}
