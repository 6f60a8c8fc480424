/*
 * Shows a dialog where the user picks one specification and a quantity for a product, then
 * confirms either adding it to the cart or buying it. newInstance posts a sticky GuigeListEvent
 * and puts the mode and cancel flag into the arguments. When the fragment is registered with
 * EventBus, eventInfo stores the event's list and info, and initView builds the grid and header
 * from them. The minus and plus buttons change num_text and info.selectGoodNum, and calcPrice
 * shows the total on the confirm buttons. Confirming writes the count into the shared DataInfoBean
 * and calls mOnDismissListener.onConfirmClick before dismissing.
 */
package jalrozo.hzy.app.good

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.GuigeInfo
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.RoundedCornersTransformation2
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe

import jalrozo.hzy.app.R

class GoodGwcDialogFragment : BaseDialogFragment() {

    private var objectId =0

    /**
     * Defaults to cart mode, so a fragment created without arguments shows the cart title and the
     * cart button.
     */
    private var entryType = ENTRY_TYPE_GWC

    /**
     * When false, initView blocks both outside touches and the back key from closing the dialog.
     */
    private var isCancel = true

    /**
     * The same list object is handed to the adapter, so the isSelectBase flags set there are read
     * back by getSelectInfo.
     */
    private var mList : ArrayList<GuigeInfo>? = null

    /**
     * The DataInfoBean given to newInstance; selectGoodNum is written straight into it, so the
     * caller can read the chosen count after onConfirmClick.
     */
    private var info : DataInfoBean? = null

    private var mAdapter: BaseRecyclerAdapter<GuigeInfo>? = null

    override fun getEmptyLayout(): View {
        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the field defaults above stay in effect.
        if (null != arguments) {
            isCancel = arguments!!.getBoolean("isCancel")
            objectId = arguments!!.getInt("objectId")
            entryType = arguments!!.getInt("entryType")
        }
    }

    private fun isFromGwc() : Boolean{
        return entryType == ENTRY_TYPE_GWC
    }
    private fun isFromBuy() : Boolean{
        return entryType == ENTRY_TYPE_BUY
    }

    /**
     * Sticky delivery lets an event posted in newInstance, before this fragment exists, still
     * reach it once it is registered.
     */
    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN,sticky = true)
    fun eventInfo(mData: GuigeListEvent) {
        mList = mData.list
        info = mData.info
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Builds the root at most once and only after the views exist, the first time the fragment
        // becomes visible.
        if (!isInitView()) {
            return
        }
        if (isVisibleToUser) {
            if (!isInitRoot()) {
                initRootLayout()
                initData()
            }
        }
    }

    private fun initData() {

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }

    override fun getLayoutId(): Int {
        return R.layout.good_fragment_good_buy_gwc_dialog
    }

    override fun initView(mView: View) {

        dialog?.setCanceledOnTouchOutside(isCancel)
        // Consumes the back key only when isCancel is false; returning false for every other key
        // leaves normal handling in place.
        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK && !isCancel) {
                return@OnKeyListener true
            }
            false
        })

        mView.findViewById<ImageButton>(R.id.close_img).setOnClickListener{
            dismiss()
        }

        if (isFromGwc()){
            mView.findViewById<TextViewApp>(R.id.title_text).text = "加入购物车"
            mView.findViewById<TextViewApp>(R.id.confirm_text).visibility = View.VISIBLE
            mView.findViewById<TextViewApp>(R.id.confirm_text_buy).visibility = View.GONE
        }else{
            mView.findViewById<TextViewApp>(R.id.title_text).text = "购买"
            mView.findViewById<TextViewApp>(R.id.confirm_text).visibility = View.GONE
            mView.findViewById<TextViewApp>(R.id.confirm_text_buy).visibility = View.VISIBLE
        }

        info?.let {
            // Any stored count of 1 or less, including 0, is shown as "1"; e.g. selectGoodNum 3
            // shows "3".
            mView.findViewById<TextViewApp>(R.id.num_text).text = if (it.selectGoodNum<=1) "1" else it.selectGoodNum.toString()
        }

        // With a null list no grid is built and calcPrice is never reached here, so the button
        // labels keep their layout text.
        mList?.let{ it ->

            it.forEach { data ->
                if (data.isSelectBase){
                    initGoodData(data)
                }
            }
            val mRecyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view_guige)
            mAdapter = initMainInfoRecyclerAdapter(mRecyclerView, it)

            // Posting delays the refresh until the RecyclerView has been laid out.
            mView.findViewById<RecyclerView>(R.id.recycler_view_guige).post {
                mAdapter?.notifyDataSetChanged()
            }
        }



        mView.findViewById<TextViewApp>(R.id.num_text).setOnClickListener {

        }

        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Parsing assumes num_text holds only digits, which the code above and the quantity
            // buttons keep true.
            val num = mView.findViewById<TextViewApp>(R.id.num_text).text.toString().toInt()

            info?.selectGoodNum = num

            // The listener runs before dismiss so the caller sees the updated selectGoodNum.
            mOnDismissListener?.onConfirmClick()
            dismiss()
        }
        mView.findViewById<TextViewApp>(R.id.confirm_text_buy).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            val num = mView.findViewById<TextViewApp>(R.id.num_text).text.toString().toInt()

            info?.selectGoodNum = num

            mOnDismissListener?.onConfirmClick()
            dismiss()
        }

        mView.findViewById<ImageButton>(R.id.jian_img).setOnClickListener {
            var num = mView.findViewById<TextViewApp>(R.id.num_text).text.toString().toInt()
            // The count floors at 1: 2 becomes 1, and 1 stays 1. The prefix decrement means the
            // lowered value is both shown and stored.
            if (num>1){
                mView.findViewById<TextViewApp>(R.id.num_text).text = "${--num}"
            }
            info?.selectGoodNum = num

            calcPrice(num)
        }
        mView.findViewById<ImageButton>(R.id.jia_img).setOnClickListener {
            // The count has no upper bound.
            val num = mView.findViewById<TextViewApp>(R.id.num_text).text.toString().toInt()+1
            mView.findViewById<TextViewApp>(R.id.num_text).text = "${num}"

            info?.let {
                it.selectGoodNum = num
            }
            calcPrice(num)
        }
    }

    /**
     * Fills the header with the chosen specification's image, name and unit price, then recomputes
     * the totals using the current count.
     */
    private fun initGoodData(data : GuigeInfo){
        mView.findViewById<CircleImageView>(R.id.good_img_guige).setImageURLRound(data.specificationImg,
            AppUtil.dp2px(10F)
        )
        mView.findViewById<TextViewApp>(R.id.good_name_text_guige).text = "已选择 ${data.specificationName}"
        mView.findViewById<TextViewApp>(R.id.good_price_text_guige).text = AppUtil.formatPriceWithRmb(data.price)

        val num = mView.findViewById<TextViewApp>(R.id.num_text).text.toString().toInt()
        calcPrice(num)
    }
    /**
     * Returns the last flagged item, or null when no item is flagged or the list is null.
     */
    private fun getSelectInfo() : GuigeInfo?{

        var mInfo: GuigeInfo? = null
        mList?.let {
            it.forEach { data ->
                if (data.isSelectBase){
                    mInfo = data
                }
            }
        }
        return mInfo
    }
    /**
     * Total is unit price times count; e.g. price 20 with num 3 shows 60 on both buttons in the
     * RMB format.
     */
    private fun calcPrice(num : Int){

        val selectInfo = getSelectInfo()
        selectInfo?.let {
            mView.findViewById<TextViewApp>(R.id.confirm_text).text = "加入购物车 ${AppUtil.formatPriceWithRmb(it.price.times(num))}"
            mView.findViewById<TextViewApp>(R.id.confirm_text_buy).text = "立即购买 ${AppUtil.formatPriceWithRmb(it.price.times(num))}"
        }?:let {
            mView.findViewById<TextViewApp>(R.id.confirm_text).text = "加入购物车"
            mView.findViewById<TextViewApp>(R.id.confirm_text_buy).text = "立即购买"
        }
    }

    override fun onStart() {
        super.onStart()
        // Clears every sticky event, including the one from newInstance, so it is not delivered
        // again to a later subscriber.
        EventBusUtil.removeAllSticky()

        // measure(0,0) passes UNSPECIFIED in both directions, so measuredHeight is the content's
        // full natural height, which is then used as the dialog height.
        mView.findViewById<LinearLayout>(R.id.root_layout).measure(0,0)
        setDialogHeight(mView.findViewById<LinearLayout>(R.id.root_layout).measuredHeight)
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
            return
        }
    }

    /*规格列表适配器*/
    private fun initMainInfoRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<GuigeInfo>): BaseRecyclerAdapter<GuigeInfo> {

        // Computed once and reused as the corner radius for every row.
        val dp10 = AppUtil.dp2px(10F)
        val adapter = object : BaseRecyclerAdapter<GuigeInfo>(R.layout.good_item_select_guige_list, list) {
            override fun getViewHolder(v: View): RecyclerView.ViewHolder {
                return MainViewHolder(v)
            }

            @SuppressLint("SetTextI18n")
            override fun initView(holder: RecyclerView.ViewHolder, layoutPosition: Int) {
                if (holder is MainViewHolder) {

                    val itemView = holder.itemView
                    // list is the same ArrayList as mList, so rows reflect the selection flags
                    // directly.
                    val info = list[layoutPosition]

                    itemView.findViewById<CircleImageView>(R.id.content_image_guige)
                        .setImageURLRound(info.specificationImg, dp10, true, 0, 0, R.drawable.default_placeholder, RoundedCornersTransformation2.CornerType.TOP)

                    itemView.findViewById<TextViewApp>(R.id.title_text_guige).text = info.specificationName

                    // The selected state drives the row's selector styling.
                    itemView.findViewById<LinearLayout>(R.id.content_guige_layout).isSelected = info.isSelectBase
                    itemView.findViewById<TextViewApp>(R.id.title_text_guige).isSelected = info.isSelectBase
                }
            }
        }

        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                val info = list[position]

                // Tapping the already-selected item does nothing.
                if (info.isSelectBase){
                    return
                }

                // Clearing every flag before setting one keeps the selection single.
                list.forEach {
                    it.isSelectBase = false
                }

                info.isSelectBase = true

                initGoodData(info)

                adapter.notifyDataSetChanged()
            }
        })
        // Three columns, filled row by row.
        val gridLayoutManager = GridLayoutManager(mContext, 3)
        gridLayoutManager.orientation = RecyclerView.VERTICAL

        val animator = recyclerView.itemAnimator
        if (animator != null) {
            // A change duration of zero stops the cross-fade flicker when notifyDataSetChanged
            // redraws the rows.
            animator.changeDuration = 0
        }
        recyclerView.layoutManager = gridLayoutManager

        recyclerView.adapter = adapter

        return adapter
    }

    companion object {

        const val ENTRY_TYPE_GWC = 0
        const val ENTRY_TYPE_BUY = 1

        /**
         * Posts the event before creating the fragment. The list and bean go out by reference and
         * are never copied, so the edits made in the dialog reach the caller's objects.
         */
        fun newInstance(entryType : Int, data: DataInfoBean?, list : ArrayList<GuigeInfo>, objectId :Int = 0,isCancel : Boolean = true) : GoodGwcDialogFragment {

            val mData = GuigeListEvent()
            mData.list = list
            mData.info = data

            EventBusUtil.postSticky(mData)

            val args = Bundle()
            val fragment = GoodGwcDialogFragment().apply {
                arguments =args.apply {
                    putInt("objectId" , objectId)
                    putInt("entryType" , entryType)
                    putBoolean("isCancel",isCancel)
                }
            }
            return fragment
        }
    }

    /**
     * Carries the specification list and product info from newInstance to eventInfo.
     */
    class GuigeListEvent(){
        var list : ArrayList<GuigeInfo>?=null
        var info : DataInfoBean?=null
    }
}
