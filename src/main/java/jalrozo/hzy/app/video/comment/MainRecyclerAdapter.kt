/*
 * Binds each top-level comment: avatar, name, relative time, pinned tag and content, with tap to
 * reply and long press for actions. Below it, a nested reply list is bound through
 * fragment.initMainItemRecyclerAdapter. A toggle text follows, and its label and visibility depend
 * on commentLoadingType, loading and how many replies remain. Tapping the toggle marks the bean as
 * loading and calls fragment.requestReplyList.
 */
package jalrozo.hzy.app.video.comment

import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.timToLong
import hzy.app.networklibrary.util.toSumTime
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

import kotlin.jvm.internal.Ref

import jalrozo.hzy.app.R

/**
 * 一级评论：点击回复，长按操作；下面是它的回复列表和"展开回复/收起"
 */
class MainRecyclerAdapter(
    private val list: ArrayList<DataInfoBean>,
    private val selfRef: Ref.ObjectRef<BaseRecyclerAdapter<DataInfoBean>>,
    private val dp6: Int,
    private val dp54: Int,
    private val fragment: CommentListFragment
) : BaseRecyclerAdapter<DataInfoBean>(R.layout.comment_item_comment_list, list) {

    override fun getViewHolder(view: View): RecyclerView.ViewHolder = MainViewHolder(view)

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is MainViewHolder) return
        val itemView = holder.itemView
        val bean = list[position]
        setCircleImageUrl(itemView.findViewById<CircleImageView>(R.id.header_icon_img), bean.headIcon)
        itemView.findViewById<TextViewApp>(R.id.name_text).text = bean.nickname
        itemView.findViewById<TextViewApp>(R.id.time_text).text = toSumTime(timToLong(bean.createTime))
        itemView.findViewById<TextViewApp>(R.id.zhiding_tip_text).visibility = if (bean.isTop != 0) View.VISIBLE else View.GONE
        val contentText = itemView.findViewById<TextViewApp>(R.id.content_text)
        contentText.text = bean.content
        contentText.setOnClickListener { fragment.reply(bean) }
        contentText.setOnLongClickListener {
            fragment.onLongClickOperate(bean, false)
            true
        }

        // 回复列表，与昵称左对齐
        val replyLayout = itemView.findViewById<LinearLayout>(R.id.reply_layout)
        replyLayout.setPadding(dp54, dp6, 0, 0)
        val replyView = itemView.findViewById<RecyclerView>(R.id.recycler_view_reply)
        if (bean.commentList.isNullOrEmpty()) {
            replyView.visibility = View.GONE
        } else {
            replyView.visibility = View.VISIBLE
            // The hash of the outer adapter held in selfRef is passed as a string key;
            // selfRef.element must be set before binding starts.
            fragment.initMainItemRecyclerAdapter(replyView, bean.commentList, bean, selfRef.element.hashCode().toString())
        }

        val moreText = itemView.findViewById<TextViewApp>(R.id.more_reply_text)
        // Counts replies not yet shown: childCount 12 with 3 loaded gives 9, which shows as the
        // expand-9 label.
        val restNum = bean.childCount - bean.commentList.size
        moreText.visibility = when {
            // In the default state the toggle appears only when replies remain; in every other
            // state it shows.
            bean.commentLoadingType == CommentListFragment.COMMENT_LOADING_TYPE_MOREN -> if (restNum > 0) View.VISIBLE else View.GONE
            else -> View.VISIBLE
        }
        // The whole reply area hides only when both the list and the toggle are hidden.
        replyLayout.visibility = if (replyView.visibility == View.VISIBLE || moreText.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        // Loading takes precedence over every other label, so a pending request reads as loading.
        moreText.text = when {
            bean.loading -> "加载中..."
            bean.commentLoadingType == CommentListFragment.COMMENT_LOADING_TYPE_SHOUQI -> "收起"
            bean.commentLoadingType == CommentListFragment.COMMENT_LOADING_TYPE_GENGDUO -> "展开更多回复"
            else -> "展开${restNum}条回复"
        }
        moreText.setOnClickListener {
            // A tap while loading is ignored, so a second request isn't sent for the same comment.
            if (bean.loading) {
                return@setOnClickListener
            }
            // 收起时重新取第一页回复
            if (bean.pageNum < 1 || bean.commentLoadingType == CommentListFragment.COMMENT_LOADING_TYPE_SHOUQI) {
                // A pageNum below 1 is reset to 1 as well.
                bean.pageNum = 1
            }
            bean.loading = true
            moreText.text = "加载中..."
            fragment.requestReplyList(bean.commentId, bean)
        }
    }
}
