/*
 * Handles row taps from a BaseRecyclerAdapter, returning early when AppUtil.isFastClick reports a
 * repeated click.
 */
package jalrozo.hzy.app.faxian

import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.util.AppUtil

class HaoyouDtItemClickListener : BaseRecyclerAdapter.OnItemClickListener {
    override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
        if (AppUtil.isFastClick()) return
    }
}
