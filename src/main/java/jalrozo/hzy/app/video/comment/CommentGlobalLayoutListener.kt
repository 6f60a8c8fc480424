/*
 * Removes itself on the first global layout callback so initPinglunDialog runs once, after the
 * root has been laid out.
 */
package jalrozo.hzy.app.video.comment

import android.view.View
import android.view.ViewTreeObserver

/**
 * 评论列表第一次布局完成后打开评论输入框
 */
class CommentGlobalLayoutListener(private val root: View, private val fragment: CommentListFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        root.viewTreeObserver.removeOnGlobalLayoutListener(this)
        fragment.initPinglunDialog()
    }
}
