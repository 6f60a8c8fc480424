package jalrozo.hzy.app.faxian

import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter

/**
 * Taps are handled by the image's own listener in MainPhotoAdapter, so item clicks do nothing.
 */
class MainPhotoItemClickListener : BaseRecyclerAdapter.OnItemClickListener {
    override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
    }
}
