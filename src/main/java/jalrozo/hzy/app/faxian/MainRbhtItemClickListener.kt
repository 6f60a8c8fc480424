/*
 * Handles clicks on hot-topic rows. It ignores fast repeat clicks and positions outside the list,
 * then opens topic details for that row's topicId, using the fragment's mContext.
 */
package jalrozo.hzy.app.faxian

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

/**
 * 热榜话题点击：打开话题详情
 */
class MainRbhtItemClickListener(private val list: ArrayList<DataInfoBean>, private val fragment: RebangListFragment) : BaseRecyclerAdapter.OnItemClickListener {
    override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
        // The bounds check covers a position that no longer exists after the list changes.
        if (AppUtil.isFastClick() || position < 0 || position >= list.size) {
            return
        }
        HuatiInfoActivity.newInstance(fragment.mContext, list[position].topicId)
    }
}
