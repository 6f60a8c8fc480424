/*
 * Handles clicks on rows of a post list. It ignores fast repeat clicks and positions outside the
 * list, then opens post details for that row's postId, using the fragment's mContext.
 */
package jalrozo.hzy.app.faxian

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

/**
 * 动态列表条目点击：打开动态详情
 */
class MainItemClickListener(private val list: ArrayList<DataInfoBean>, private val fragment: DongtaiListFragment) : BaseRecyclerAdapter.OnItemClickListener {
    override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
        // The bounds check covers a position that no longer exists after the list changes.
        if (AppUtil.isFastClick() || position < 0 || position >= list.size) {
            return
        }
        DongtaiInfoActivity.newInstance(fragment.mContext, list[position].postId)
    }
}
