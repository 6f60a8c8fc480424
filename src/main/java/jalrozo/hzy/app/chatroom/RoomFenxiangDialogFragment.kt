/*
 * Share dialog with an outside-channel button and a horizontal row of friends loaded from the
 * server. Choosing the outside channel reports onConfirmClick(1). Tapping a friend stores that
 * friend's userId in the companion's RESULT_GIFT_USER_ID and reports onConfirmClick(2). Both paths
 * then dismiss the dialog. The listener reads the id from the companion, which keeps only the last
 * choice.
 */
package jalrozo.hzy.app.chatroom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp
import jalrozo.hzy.app.R

/**
 * 分享：站外渠道（系统分享面板）onConfirmClick(1)；
 * 私信好友：选一个好友，RESULT_GIFT_USER_ID为好友id，回调onConfirmClick(2)（聊天动态）
 */
class RoomFenxiangDialogFragment : BaseDialogFragment() {

    /**
     * Backs the adapter directly and is refilled in place, so the adapter sees the new rows.
     */
    private val mList = ArrayList<PersonInfoBean>()

    override fun getLayoutId(): Int = R.layout.chatroom_fragment_dialog_fenxiang

    /**
     * Reads mView, so it is valid only once the root view exists; the friend RecyclerView is
     * handed to the base class as the empty layout.
     */
    override fun getEmptyLayout(): View? = mView.findViewById<RecyclerView>(R.id.recycler_view_haoyou_fx)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Builds mView after the base call, and that view is returned.
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        mView.findViewById<TextViewApp>(R.id.zhanwai_text_fx).setOnClickListener {
            // A click that AppUtil.isFastClick flags is ignored.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // If mOnDismissListener is null, the dialog simply closes.
            mOnDismissListener?.onConfirmClick(1)
            dismiss()
        }
        mView.findViewById<TextViewApp>(R.id.cancel_text_fx).setOnClickListener { dismiss() }
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view_haoyou_fx)
        // Friends scroll sideways in a single row.
        recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = object : BaseRecyclerAdapter<PersonInfoBean>(R.layout.chatroom_item_fenxiang_haoyou, mList) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val info = mList[position]
                holder.itemView.findViewById<CircleImageView>(R.id.header_icon_fx_item).setCircleImageUrl(info.headIcon, R.drawable.morentouxiang)
                holder.itemView.findViewById<TextViewApp>(R.id.name_text_fx_item).text = info.nickname
            }
        }.apply {
            setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
                override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                    if (AppUtil.isFastClick()) {
                        return
                    }
                    // The id is written before onConfirmClick(2), so the listener can read it from
                    // the companion during the callback. It stays set after the dialog closes.
                    RESULT_GIFT_USER_ID = mList[position].userId
                    mOnDismissListener?.onConfirmClick(2)
                    dismiss()
                }
            })
        }
        // Loading starts as soon as the views are wired.
        requestHaoyouList()
    }

    private fun requestHaoyouList() {
        // The loading state shows until next or error replaces it.
        showEmptyLoading()
        BaseRequestUtil.requestApiList(BaseRequestUtil.getHttpApi().friendList(1, 50), mContext, this,
                object : HttpObserver<ArrayList<PersonInfoBean>>(mContext, true, this) {
                    override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
                        mList.clear()
                        // A null data field counts as an empty list, which shows the "还没有好友"
                        // no-data view instead of the row.
                        mList.addAll(t.data ?: ArrayList())
                        if (mList.isEmpty()) showEmptyNoDataView("还没有好友") else showEmptyContentView()
                        // The adapter is fetched from the view again and refreshed after the list
                        // is swapped.
                        mView.findViewById<RecyclerView>(R.id.recycler_view_haoyou_fx).adapter?.notifyDataSetChanged()
                    }

                    override fun error(errorInfo: String?) {
                        // The failure text from the observer goes to the fail view.
                        showEmptyFailView(errorInfo)
                    }
                })
    }

    override fun onStart() {
        super.onStart()
        // The dialog height wraps its content and is applied again on every start.
        setDialogHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    companion object {
        //私信分享时选中的好友id
        var RESULT_GIFT_USER_ID = 0

        fun newInstance(entryType: Int): RoomFenxiangDialogFragment {
            return RoomFenxiangDialogFragment().apply {
                arguments = Bundle().apply { putInt("entryType", entryType) }
            }
        }
    }
}
