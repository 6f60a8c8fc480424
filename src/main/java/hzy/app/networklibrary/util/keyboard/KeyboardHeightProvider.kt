/*
 * Reports soft keyboard height changes to an observer. Once started, it shows a zero-width,
 * full-height PopupWindow. On every global layout of that popup, it compares the screen height
 * with the bottom of the visible frame and notifies only when the result changes. Nothing is
 * reported until start runs; close detaches the listener and dismisses the popup.
 */
package hzy.app.networklibrary.util.keyboard

import android.app.Activity
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.PopupWindow

/**
 * 软键盘高度：页面上放一个看不见的全高PopupWindow（随键盘调整大小），按它可见区域的变化算出键盘高度
 */
class KeyboardHeightProvider(private val activity: Activity, private val observer: KeyboardHeightObserver) : PopupWindow(activity) {

    private val popupView = View(activity)
    /**
     * Starts at -1 so the first layout always reports, even a height of 0.
     */
    private var lastHeight = -1

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val rect = Rect()
        popupView.getWindowVisibleDisplayFrame(rect)
        val screenHeight = activity.resources.displayMetrics.heightPixels
        // For example, a 2340 px screen whose visible frame ends at 1500 reports 840 with isShow
        // true. A negative difference counts as 0.
        val height = maxOf(screenHeight - rect.bottom, 0)
        if (height != lastHeight) {
            lastHeight = height
            observer.onKeyboardHeightChanged(height > 0, height)
        }
    }

    init {
        contentView = popupView
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        inputMethodMode = INPUT_METHOD_NEEDED
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(0))
        popupView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    fun start() {
        val parent = activity.findViewById<View>(android.R.id.content)
        // Posting waits until the content view has been laid out. The check skips a second show
        // and a view not yet attached to a window.
        parent.post {
            if (!isShowing && parent.windowToken != null) {
                showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
            }
        }
    }

    fun close() {
        popupView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        dismiss()
    }

    interface KeyboardHeightObserver {
        fun onKeyboardHeightChanged(isShow: Boolean, height: Int)
    }
}
