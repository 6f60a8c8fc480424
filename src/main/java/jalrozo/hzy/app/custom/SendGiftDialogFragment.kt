/*
 * Gift picker. It loads the gift list into a four-column grid, keeps a single selected index, and
 * sends the chosen gift to toUserId. onCreateView reads toUserId, then initView builds the adapter
 * over mList and starts requestGiftList, which refills mList and refreshes the grid. The send
 * button checks selectPosition and calls requestSendGift. Results leave only through
 * mOnDismissListener: success passes the gift bean, an error text containing 不足 calls the
 * no-argument onConfirmClick, and any other error is toasted.
 */
package jalrozo.hzy.app.custom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.TextViewApp
import jalrozo.hzy.app.R

/**
 * 送礼物：选一个礼物送给toUserId。
 * 送出后回调onConfirmClick(礼物)，礼物的userId为收礼人、num为1；金币不足回调onConfirmClick()
 */
class SendGiftDialogFragment : BaseDialogFragment() {

    /**
     * The adapter's initView reads this list directly, so it is cleared and refilled in place
     * instead of being replaced.
     */
    private val mList = ArrayList<GiftListInfoBean.GiftListBean>()
    /**
     * -1 means nothing is selected. The send button treats any index outside mList the same way.
     */
    private var selectPosition = -1
    /**
     * Set from arguments in onCreateView, or 0 when absent, and used as the recipient in
     * requestSendGift.
     */
    private var toUserId = 0

    override fun getLayoutId(): Int = R.layout.custom_fragment_dialog_send_gift

    override fun getEmptyLayout(): View? = mView.findViewById<RecyclerView>(R.id.recycler_view_gift)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        toUserId = arguments?.getInt("toUserId") ?: 0
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view_gift)
        // Four gifts per row.
        recyclerView.layoutManager = GridLayoutManager(mContext, 4)
        recyclerView.adapter = object : BaseRecyclerAdapter<GiftListInfoBean.GiftListBean>(R.layout.custom_item_gift, mList) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val info = mList[position]
                // Only the item bound at selectPosition gets the selected state, and every other
                // item is cleared on rebind.
                holder.itemView.isSelected = position == selectPosition
                holder.itemView.findViewById<ImageView>(R.id.img_gift_item).setImageURLRound(info.url, 0, false, 0, 0, R.drawable.default_placeholder)
                holder.itemView.findViewById<TextViewApp>(R.id.name_text_gift_item).text = info.name
                // The price comes from AppUtil.formatPrice followed by 金币.
                holder.itemView.findViewById<TextViewApp>(R.id.price_text_gift_item).text = AppUtil.formatPrice(info.price) + "金币"
            }
        }.apply {
            setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
                override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                    // A full refresh rebinds every item so the previous choice loses its selected
                    // state. Tapping the same gift again keeps it selected rather than toggling it
                    // off.
                    selectPosition = position
                    notifyDataSetChanged()
                }
            })
        }
        mView.findViewById<TextViewApp>(R.id.send_text_gift).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // This covers -1 and also an index left over from a longer list. For example,
            // selectPosition 5 with 3 gifts shows the prompt instead of reading mList[5].
            if (selectPosition !in mList.indices) {
                mContext.showToastCenterText("请选择礼物")
                return@setOnClickListener
            }
            requestSendGift(mList[selectPosition])
        }
        // The list is fetched each time initView runs.
        requestGiftList()
    }

    private fun requestGiftList() {
        // The loading state stays until next or error replaces it.
        showEmptyLoading()
        BaseRequestUtil.requestApiList(BaseRequestUtil.getHttpApi().getGiftListAndKindListMessage(), mContext, this,
                object : HttpObserver<ArrayList<GiftListInfoBean.GiftListBean>>(mContext, true, this) {
                    override fun next(t: BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>) {
                        mList.clear()
                        // Null data counts as an empty list, which shows 暂无礼物.
                        mList.addAll(t.data ?: ArrayList())
                        if (mList.isEmpty()) showEmptyNoDataView("暂无礼物") else showEmptyContentView()
                        // The grid is looked up again and refreshed because mList changed in
                        // place.
                        mView.findViewById<RecyclerView>(R.id.recycler_view_gift).adapter?.notifyDataSetChanged()
                    }

                    override fun error(errorInfo: String?) {
                        // A failed load shows the fail state with the error text.
                        showEmptyFailView(errorInfo)
                    }
                })
    }

    private fun requestSendGift(info: GiftListInfoBean.GiftListBean) {
        val body = BaseRequestBody.ChatRoomInfo()
        // The request fields are strings, and num is always "1", so each send is a single gift.
        body.toUserId = toUserId.toString()
        body.giftId = info.id.toString()
        body.num = "1"
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().sendGiftMessage(body), mContext, this,
                object : HttpObserver<JPushBean>(mContext, true, this) {
                    override fun next(t: BaseResponse<JPushBean>) {
                        // This changes the bean stored in mList itself, so the list entry also
                        // carries the recipient and num 1 afterwards.
                        info.userId = toUserId
                        info.num = 1
                        // The listener gets the gift before the dialog closes.
                        mOnDismissListener?.onConfirmClick(info)
                        dismiss()
                    }

                    override fun error(errorInfo: String?) {
                        // A balance shortage is detected only by 不足 appearing in the error text.
                        // In both error branches the dialog stays open.
                        if (errorInfo?.contains("不足") == true) {
                            mOnDismissListener?.onConfirmClick()
                        } else {
                            mContext.showToastCenterText(errorInfo)
                        }
                    }
                }, true)
    }

    override fun onStart() {
        super.onStart()
        // Only the height is set, wrapping the content.
        setDialogHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    companion object {
        fun newInstance(chatRoomId: Int, entryType: Int, toUserId: Int): SendGiftDialogFragment {
            return SendGiftDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt("chatRoomId", chatRoomId)
                    putInt("entryType", entryType)
                    putInt("toUserId", toUserId)
                }
            }
        }
    }
}
