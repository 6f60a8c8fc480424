/*
 * Shows the after-sale (refund or return) form for one order and submits it. newInstance hands the
 * order over in two ways: the id as an intent extra, and the DataInfoBean as a sticky
 * OrderInfoEvent that the eventInfo subscriber stores in info. initView renders the order only if
 * info is set by then. Three picker rows set the displayed reason and the tuikuanType and
 * goodShoudaoType codes. Confirm first uploads the chosen photos, and the PhotoSelectEvent that
 * follows triggers the submit request.
 */
package jalrozo.hzy.app.good

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.luck.picture.lib.PictureSelector
import cn.luck.picture.lib.entity.LocalMedia

import com.google.gson.Gson

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.OrderPingjiaBean
import hzy.app.networklibrary.basbean.PhotoListBean
import hzy.app.networklibrary.basbean.PhotoSelectEvent
import hzy.app.networklibrary.basbean.RefreshListEvent
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.pickerview.PickerDialogUtil

import kotlinx.android.synthetic.main.good_activity_order_tuikuan.*

import kotlin.math.max

import jalrozo.hzy.app.R
import jalrozo.hzy.app.base.AppBaseActivity

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderTuikuanActivity : AppBaseActivity(){

    private var objectId:Int = 0
    private var info: DataInfoBean? = null
    override fun getEmptyLayout(): View {
        return findViewById<LinearLayout>(R.id.root_layout)
    }


    override fun getLayoutId(): Int {
        return R.layout.good_activity_order_tuikuan
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so the id is already set when base-class setup runs; it stays
        // 0 if the extra is absent.
        objectId = intent.getIntExtra("objectId", objectId)
        super.onCreate(savedInstanceState)
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }
    private fun requestData(){
        BaseRequestUtil.nextInfoCommon(mContext,this,null)
    }

    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(),mContext,layout_header,true,true)
        layout_header.setTitle("售后申请")
        tuihui_yuanyin_text.setText("不想要了")
        tuikuan_yuanyin_layout.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            requestChangeReason(tuihui_yuanyin_text)
        }
        tuihui_leixing_text.setText("退货退款")
        // Starts in step with the label: code 2 is what requestChangeType maps to "退货退款".
        tuikuanType = 2
        tuikuan_leixing_layout.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            requestChangeType(tuihui_leixing_text)
        }
        shoudao_shangpin_text.setText("已收到商品")
        // Code 1 is what requestChangeGoodType maps to "已收到商品", matching the default label.
        goodShoudaoType = 1
        shoudao_shangpin_layout.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            requestChangeGoodType(shoudao_shangpin_text)
        }
        // When no order was handed over, none of the order fields, the photo grid or the confirm
        // listener are set up.
        if (info!=null){
            initViewData(info!!)
        }
        initData()
    }
    private fun initViewData(it:DataInfoBean) {
        dingdanhao_text.setText("订单号:${it.orderOn}")
        dingdanhao_text.setOnClickListener { _ ->
            if (AppUtil.isFastClick()) return@setOnClickListener
            AppUtil.copy(mContext,it.orderOn,getString(R.string.yifuzhi_str))
        }
        val round: Int = AppUtil.dp2px(6F)
        // The first image of the specification list is shown; an empty list falls back to the
        // placeholder drawable.
        val list = AppUtil.getPhotoRealList(it.goodsInfo.specificationImg)
        if (list.isNotEmpty()){
            good_img.setImageURLRound(list[0],round)
        }else{
            good_img.setImageURLRound(R.drawable.default_placeholder,round)
        }
        //商品名
        name_text.setText(it.goodsInfo.goodsName)
        //规格名
        guige_tip_text.setText("规格:${it.goodsInfo.specificationName}")
        //数量
        shuliang_tip_text.setText("数量:x${max(1,it.goodsInfo.num)}")
        //价值
        price_text.setText(AppUtil.formatPriceWithRmb(it.goodsInfo.sumPrice))
        //实付金额
        shishou_price_text.setText(AppUtil.formatPriceWithRmb(it.actualPrice))
        tuihui_money_text.visibility = View.VISIBLE
        // The refund amount shown is the full actually-paid price.
        tuihui_money_text.setText(AppUtil.formatPriceWithRmb(it.actualPrice))
        AppUtil.setLengthInputFilter(content_edit,300)
        // 188 is the request code that onActivityResult and the PhotoSelectEvent check both
        // expect. The width is the screen width minus 12dp on each side.
        layout_photo_select.initData(mContext,8, 188,null,AppUtil.displayW-AppUtil.dp2px(12F)*2,4,R.drawable.fabu_img)
        confirm_text.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // Submitting is deferred: the upload runs first, and requestUpdateData is called from
            // the PhotoSelectEvent subscriber once the upload reports back.
            layout_photo_select.requestUploadPhoto(mContext)
        }
    }

    //提交售后
    private var tuikuanType:Int = 2
    /**
     * 1 means goods received and 2 means not received, following mListGoodTypeInt.
     */
    private var goodShoudaoType:Int = 1
    /**
     * Builds the request from current UI state. The description text and uploaded photo value are
     * packed into an OrderPingjiaBean and sent as one JSON string. Both type codes go as strings.
     */
    private fun requestUpdateData(){
        mContext.showDialogLoading(true)
        val info = BaseRequestBody.ShopInfo()
        info.orderId = objectId.toString()
        val orderBean = OrderPingjiaBean()
        orderBean.content = content_edit.text.toString()
        orderBean.photo = layout_photo_select.getPhoto()
        val gson = Gson()
        info.afterSaleDescribe = gson.toJson(orderBean)
        info.applyAfterSaleType = tuikuanType.toString()
        info.applyAfterSaleTakeType = goodShoudaoType.toString()
        // On success the server's message is toasted and a RefreshListEvent is posted so list
        // screens can reload before this screen closes. Failures go through the shared error
        // handler.
        BaseRequestUtil.requestApiAny(BaseRequestUtil.getHttpApi().shenqingTuikuan(info),mContext,this,object :HttpObserver<Any>(mContext){
            override fun next(t: BaseResponse<Any>) {
                BaseRequestUtil.nextInfoCommon(mContext,this@OrderTuikuanActivity,null,1)
                mContext.showToastCenterText(t.msg)
                EventBusUtil.post(RefreshListEvent())
                finish()
            }
            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext,this@OrderTuikuanActivity,errorInfo,null,1)
            }
        })
    }

    private fun initData() {
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Clears every sticky event on each start, including the OrderInfoEvent from newInstance,
        // so it is not delivered again to later subscribers.
        EventBusUtil.removeAllSticky()
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    fun eventInfo(event: OrderInfoEvent) {
        info = event.info
    }

    //图片选择
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PhotoSelectEvent) {
        // Matching on this instance's hashCode and code 188 ensures only uploads started by this
        // screen's photo grid trigger a submit.
        if (event.eventType == hashCode().toString() && event.requestCode == 188){
            requestUpdateData()
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or missing data leaves the current photo selection untouched.
        if (data==null) return
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 188) {
                // Each picked item's path becomes a PhotoListBean, and the grid receives the whole
                // new list.
                val list: MutableList<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                val mutableListOf = mutableListOf<PhotoListBean>()
                for (localMedia in list) {
                    val photoListBean = PhotoListBean()
                    photoListBean.setPhotoPath(localMedia.getPath())
                    mutableListOf.add(photoListBean)
                }
                layout_photo_select.setData(mContext,mutableListOf)
            }
        }
    }
    /**
     * Remembers the last picked index so the picker reopens on the current choice.
     */
    private var mOptionReason =0
    private val mListReason = mutableListOf<String>()
    //退货原因
    private fun requestChangeReason(textView: TextView) {
        AppUtil.hideInput(mContext)
        // Filled lazily once; later calls reuse the same list.
        if (mListReason.isEmpty()) {
            for (item in arrayOf("不想要了", "质量问题", "发货慢", "与描述不符","尺寸问题","买多了","错发、漏发","其他")) {
                mListReason.add(item)
            }
        }
        val alertView = PickerDialogUtil.initStringPickerView(mContext, mOptionReason, mListReason, { options1, _, _, _, _ ->
            textView.setText(mListReason[options1])
            mOptionReason = options1
        }, "请选择申请原因", R.color.black)
        alertView.show()
    }

    private var mOptionType =0
    private val mListType = mutableListOf<String>()
    private val mListTypeInt= mutableListOf<Int>()
    //退货类型
    private fun requestChangeType(textView: TextView) {
        AppUtil.hideInput(mContext)
        // mListType and mListTypeInt are parallel lists. Index 0 is "退货退款" with code 2, and index
        // 1 is "仅退款" with code 1, so the picker index selects both label and code.
        if (mListType.isEmpty()) {
            val arrayStr = arrayOf("退货退款", "仅退款")
            mListTypeInt.clear()
            mListTypeInt.addAll(arrayOf(2, 1))
            for (i in arrayStr.indices){
                mListType.add(arrayStr[i])
            }
        }
        val alertView = PickerDialogUtil.initStringPickerView(mContext, mOptionType, mListType, { options1, _, _, _, _ ->
            textView.setText(mListType[options1])
            tuikuanType = mListTypeInt[options1]
            mOptionType = options1
        }, "请选择退款类型", R.color.black)
        alertView.show()
    }

    //商品类型
    private var mOptionGoodType =0
    private val mListGoodType = mutableListOf<String>()
    private val mListGoodTypeInt= mutableListOf<Int>()
    private fun requestChangeGoodType(textView: TextView) {
        AppUtil.hideInput(mContext)
        // Parallel lists again: index 0 "已收到商品" gives code 1, and index 1 "未收到商品" gives code 2.
        if (mListGoodType.isEmpty()) {
            val arrayStr = arrayOf("已收到商品", "未收到商品")
            mListGoodTypeInt.clear()
            mListGoodTypeInt.addAll(arrayOf(1, 2))
            for (i in arrayStr.indices){
                mListGoodType.add(arrayStr[i])
            }
        }
        val alertView = PickerDialogUtil.initStringPickerView(mContext, mOptionGoodType, mListGoodType, { options1, _, _, _, _ ->
            textView.setText(mListGoodType[options1])
            goodShoudaoType = mListGoodTypeInt[options1]
            mOptionGoodType = options1
        }, "请选择收货状态", R.color.black)
        alertView.show()
    }

    /**
     * Carries the order from the launcher to the new activity through a sticky EventBus post.
     */
    class OrderInfoEvent {
        var info: DataInfoBean? = null
    }

    companion object {
        /**
         * A sticky event is posted only when info is non-null; otherwise the activity starts with
         * just the id and info stays null.
         */
        fun newInstance(mContext: Context,objectId:Int,info: DataInfoBean?) {
            if (info!=null){
                val eventFrameBean = OrderInfoEvent()
                eventFrameBean.info = info
                EventBusUtil.postSticky(eventFrameBean)
            }
            val intent = Intent(mContext, OrderTuikuanActivity::class.java)
            intent.putExtra("objectId", objectId)
            mContext.startActivity(intent)
        }
    }

}
