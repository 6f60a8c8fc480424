/*
 * Binds each reply row as nickname and content joined by a full-width colon. Taps go to
 * fragment.reply, and long presses go to onLongClickOperate with isReply true.
 */
package jalrozo.hzy.app.video.comment

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.view.TextViewApp

import jalrozo.hzy.app.R

/**
 * 评论下的回复：点击回复，长按操作
 */
class MainItemRecyclerAdapter(
    private val list: ArrayList<DataInfoBean>,
    private val dp4: Int,
    private val dp54: Int,
    private val dp36: Int,
    private val fragment: CommentListFragment,
    private val eventType: String
) : BaseRecyclerAdapter<DataInfoBean>(R.layout.comment_item_reply_list, list) {

    override fun getViewHolder(view: View): RecyclerView.ViewHolder = MainViewHolder(view)

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is MainViewHolder) return
        val bean = list[position]
        val contentText = holder.itemView.findViewById<TextViewApp>(R.id.content_text_reply)
        // Only top and bottom padding of dp4 are set; horizontal padding is cleared to 0.
        contentText.setPadding(0, dp4, 0, dp4)
        contentText.text = "${bean.nickname}：${bean.content}"
        contentText.setOnClickListener { fragment.reply(bean) }
        contentText.setOnLongClickListener {
            fragment.onLongClickOperate(bean, true)
            // Returning true consumes the long press, so the click listener doesn't also fire.
            true
        }
    }
}
