/*
 * A LinkMovementMethod that lets a long press on linked text pass without opening the link. It
 * records the time of the press and, when the finger lifts after at least the system long-press
 * timeout, returns false instead of handing the event to LinkMovementMethod. getInstance hands out
 * one shared instance.
 */
package hzy.app.networklibrary.util

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.TextView

/**
 * 可点击链接的文本，长按时不触发链接点击（文本仍可长按）
 */
class LongClickAbleLinkMovementMethod : LinkMovementMethod() {

    /**
     * This field is shared by every TextView that uses the singleton, and each ACTION_DOWN
     * overwrites it.
     */
    private var downTime = 0L

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> downTime = event.eventTime
            // With a 500 ms timeout, a 700 ms hold returns false and no link click fires, while a
            // 200 ms tap goes on to the parent and opens the link.
            MotionEvent.ACTION_UP -> if (event.eventTime - downTime >= ViewConfiguration.getLongPressTimeout()) {
                return false
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }

    companion object {
        private var sInstance: LongClickAbleLinkMovementMethod? = null

        fun getInstance(): MovementMethod {
            // The instance is created on the first call and reused afterwards.
            return sInstance ?: LongClickAbleLinkMovementMethod().also { sInstance = it }
        }
    }
}
