/*
 * Receives item clicks from a BaseRecyclerAdapter list; the callback ignores both position and
 * holder.
 */
package jalrozo.hzy.app.mine

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter

/**
 * 完善个人信息-职业经历页面的列表点击事件
 */
class ItemClickListener : BaseRecyclerAdapter.OnItemClickListener {
    override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
    }
}
