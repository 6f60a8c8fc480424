/*
 * Provides an item-click listener that ignores taps; cell clicks are instead handled by the image
 * listener MainPhotoAdapter sets.
 */
package jalrozo.hzy.app.faxian

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter

class MainPhotoItemClickListener : BaseRecyclerAdapter.OnItemClickListener {
    override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
        // 点击条目不做处理
    }
}
