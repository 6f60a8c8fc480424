/*
 * Gives every item except the first a negative left offset of 6dp, so each avatar overlaps the one
 * before it. For example, three 30dp avatars take 78dp instead of 90dp.
 */
package jalrozo.hzy.app.faxian

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.util.AppUtil

/**
 * 头像横排时后一个压住前一个6dp
 */
class MainPersonItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = if (parent.getChildAdapterPosition(view) == 0) 0 else -AppUtil.dp2px(6f)
    }
}
