/*
 * Confirms exchanging one goods item for points: it shows the item, picks a delivery address and
 * sends the exchange request. newInstance hands the item over as a sticky GoodInfoEvent and starts
 * the activity. The sticky subscriber stores it in info, and onStart then clears all sticky
 * events. initView builds the one-row list and calls requestData, which loads the address list and
 * fills the item views from info. Address changes come back through SearchAddressEvent or
 * RefreshAddressList. The confirm button sends addressId, goodsId and the note, opens the order
 * detail on success and finishes the screen.
 */
package jalrozo.hzy.app.good

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.AddressListBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.SearchAddressEvent
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.image.setImageURLRound

import kotlinx.android.synthetic.main.good_activity_order_sure.*
import kotlinx.android.synthetic.main.good_item_order_sure_good_list.view.*

import jalrozo.hzy.app.R
import jalrozo.hzy.app.base.AppBaseActivity
import jalrozo.hzy.app.good.address.AddressListActivity
import jalrozo.hzy.app.good.address.AddressListFragment

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Description:
 * 确认订单 兑换
 */
class OrderSureActivity : AppBaseActivity() {

    companion object {
        const val ENTRY_TYPE_GOOD_INFO = 0

        /**
         * A null info posts no event, but the activity still starts; requestData then skips the
         * item views and click handlers.
         */
        fun newInstance(mContext: Context, info: DataInfoBean?, entryType: Int = ENTRY_TYPE_GOOD_INFO) {
            info?.let {
                val event = GoodInfoEvent()
                event.info = it
                EventBusUtil.postSticky(event)
            }

            // entryType goes as an Intent extra and is read back in onCreate.
            mContext.startActivity(
                Intent(mContext, OrderSureActivity::class.java)
                    .putExtra("entryType", entryType)
            )
        }
    }

    /*** 入口类型 */
    private var entryType = 0

    /*** 数据隐形传递宝 */
    class GoodInfoEvent {
        /**
         * Holder for the item being passed; the sticky post lets the new activity receive it after
         * it registers.
         */
        var info: DataInfoBean? = null
    }

    private var info: DataInfoBean? = null
    /**
     * Zero means no address is selected, and the confirm button refuses to submit in that state.
     */
    private var addressId: Int = 0
    private var couponId: Int = 0
    private var couponMoney: Double = 0.toDouble()

    /**
     * Copies the posted item into info so that requestData can use it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: GoodInfoEvent) {
        this.info = event.info

    }

    override fun onStart() {
        super.onStart()
        //注意调用时机
        EventBusUtil.removeAllSticky()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so the field is set before the base class runs; it stays 0
        // when the extra is missing.
        entryType = intent.getIntExtra("entryType", entryType)
        super.onCreate(savedInstanceState)
    }

    override fun getEmptyLayout() = root_layout

    /*** 是否第一次显示 */
    private var isFirstResume = true

    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(
            immersionBar(),
            mContext,
            layout_header,
            true,
            true
        )

        layout_header.setTitle("确认订单")

        // The adapter shares mListInfo, which initViewData later fills with the single item.
        mAdapterInfo = initMainInfoRecyclerAdapter(recycler_view_info, mListInfo)

        initData()
    }

    override fun onResume() {
        super.onResume()
        isFirstResume = false
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getLayoutId() = R.layout.good_activity_order_sure

    private fun initData() {
        showEmptyLoading()

        requestData()
    }

    /**
     * Same path as initData: show loading, then reload both the address list and the item views.
     */
    override fun retry() {
        showEmptyLoading()

        requestData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: AddressListFragment.RefreshAddressList) {
        // A reload keeps the current addressId, so the same address is selected again if it still
        // exists.
        requestAddressList()
    }

    //请求数据
    private fun requestData() {
        requestAddressList()

        info?.also {
            // Runs as soon as the item is available, without waiting for the address response.
            BaseRequestUtil.nextInfoCommon(mContext, this, null)

            initViewData(it)
        }
    }

    private fun requestAddressList() {
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.httpApi.addressList(),
            mContext,
            this,
            object : HttpObserver<ArrayList<AddressListBean>>(mContext) {
                @SuppressLint("SetTextI18n")
                override fun next(t: BaseResponse<ArrayList<AddressListBean>>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@OrderSureActivity, null, 1)

                    val beans = t.data
                    // An empty or null list resets addressId to 0 and shows the no-address tip
                    // instead of the address block.
                    if (beans.isNullOrEmpty()) {
                        addressId = 0
                        no_address_tip_text.visibility = View.VISIBLE
                        address_content_layout.visibility = View.INVISIBLE
                    } else {
                        // This keeps the current selection, or else takes the first entry.
                        // Example: with addressId 12 and ids [5, 12], it keeps 12; with addressId
                        // 0 on first load, no id matches and id 5 is taken.
                        val bean = beans.firstOrNull { it.id == addressId } ?: beans[0]
                        addressId = bean.id
                        no_address_tip_text.visibility = View.INVISIBLE
                        address_content_layout.visibility = View.VISIBLE
                        address_name_text.text = bean.linkman
                        address_phone_text.text = bean.mobile
                        address_address_text.text =
                            "${bean.province}${bean.city}${bean.area}${bean.address}"
                    }
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@OrderSureActivity, errorInfo, null, 1)
                    // On failure the selection is dropped as well, so confirming is blocked until
                    // an address loads.
                    addressId = 0
                    no_address_tip_text.visibility = View.VISIBLE
                    address_content_layout.visibility = View.INVISIBLE

                }

            })
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: SearchAddressEvent) {
        // This accepts only events tagged with this context's hash string, which is the tag passed
        // to AddressListActivity below, so choices made for other screens are ignored.
        if (event.eventType == mContext.hashCode().toString()) {
            event.addressInfo.also {
                addressId = it.id
                no_address_tip_text.visibility = View.INVISIBLE
                address_content_layout.visibility = View.VISIBLE
                address_name_text.text = it.linkman
                address_phone_text.text = it.mobile
                address_address_text.text = "${it.province}${it.city}${it.area}${it.address}"
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initViewData(info: DataInfoBean) {
        // The list is rebuilt to hold exactly this one item.
        mListInfo.clear()
        mListInfo.add(info)
        mAdapterInfo?.notifyDataSetChanged()

        // The goods total and the bottom price both equal the item's points, because the quantity
        // is fixed at one.
        shangpin_zongjia_text.text = "${AppUtil.formatPrice(info.points)}积分"
        price_text_bot.text = "${AppUtil.formatPrice(info.points)}积分"


        // Listeners are attached only here, so without info neither the address row nor confirm
        // responds.
        address_info_layout.setOnClickListener {
            if (AppUtil.isFastClick())
                return@setOnClickListener

            AddressListActivity.newInstance(
                mContext,
                1,
                mContext.hashCode().toString()
            )
        }

        confirm_text.setOnClickListener {
            if (AppUtil.isFastClick())
                return@setOnClickListener

            if (addressId == 0) {
                (mContext as Activity).showToast("请添加收货地址")
                return@setOnClickListener
            }

            // info is the parameter captured when the listener was set, not the field.
            requestDuihuanGood(info.goodsId)
        }

    }


    //兑换商品
    private fun requestDuihuanGood(goodsId: Int) {
        mContext.showDialogLoading(true)

        val info = BaseRequestBody.ShopInfo()
        // The ids are sent as strings built by concatenation; for example, 12 becomes "12".
        info.taskAddressId = "" + addressId
        info.goodsId = "" + goodsId
        // The free-text note typed by the user goes with the request.
        info.message = beizhu_edit.getText().toString()

        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.duihuanShangpin(info),
            mContext,
            this,
            object : HttpObserver<DataInfoBean>(mContext) {

                override fun next(t: BaseResponse<DataInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@OrderSureActivity, null, 1)

                    (mContext as Activity).showToastCenterText(t.msg)

                    // The order detail opens only if the response carries data, but the screen
                    // finishes after any successful response.
                    t.data?.also {
                        OrderDetailActivity.newInstance(mContext, it.orderId)
                    }

                    finish()
                }

                override fun error(errorInfo: String?) {
                    // On failure the screen stays open with its inputs intact, so the user can
                    // press confirm again.
                    BaseRequestUtil.errorInfoCommon(mContext, this@OrderSureActivity, errorInfo, null, 1)

                }

            })
    }

    /**
     * Holds at most one item and backs the adapter built below.
     */
    private var mListInfo = arrayListOf<DataInfoBean>()
    private var mAdapterInfo: BaseRecyclerAdapter<DataInfoBean>? = null

    //主页面列表数据
    private fun initMainInfoRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        // Turned off so the list does not take nested scrolling.
        recyclerView.isNestedScrollingEnabled = false

        // The corner radius is computed once and reused for every row image.
        val dp2px_6 = AppUtil.dp2px(6f)
        val adapter = object :
            BaseRecyclerAdapter<DataInfoBean>(R.layout.good_item_order_sure_good_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            @SuppressLint("SetTextI18n")
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                (holder as? MainViewHolder)?.apply {
                    itemView.apply {
                        val bean = list[position]

                        //imageView
                        val imgs = bean.masterImg

                        // Only the first image is shown; with no images, a rounded placeholder
                        // drawable is used.
                        val mImages = AppUtil.getPhotoRealList(imgs)
                        if (mImages.isNotEmpty()) {
                            good_img.setImageURLRound(mImages[0], dp2px_6)
                        } else {
                            good_img.setImageURLRound(R.drawable.default_placeholder, dp2px_6)
                        }

                        // Quantity is always shown as one, matching the single-item totals.
                        num_tip_text_sure.text = "x1"
                        price_text_sure.text = AppUtil.formatPrice(bean.points) + "积分"
                        name_text_sure.text = bean.goodsName
                    }
                }
            }
        }


        //点击
        adapter.onItemClickListener = object : BaseRecyclerAdapter.OnItemClickListener {

            override fun onItemLongClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                super.onItemLongClickListener(position, holder)
            }

            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
            }

        }


        //设置布局 配置适配器
        val mLayoutManage = LinearLayoutManager(mContext)
        mLayoutManage.orientation = RecyclerView.VERTICAL
        // A zero change duration keeps notifyDataSetChanged from animating the row.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = mLayoutManage
        recyclerView.adapter = adapter
        return adapter
    }

}
