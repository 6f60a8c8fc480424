/*
 * Implements the base adapter's item-click callback with an empty body, so any click it receives
 * does nothing.
 */
package jalrozo.hzy.app.faxian

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter

class HuatiListItemClickListener :BaseRecyclerAdapter.OnItemClickListener{
    override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {

    }
}
