/*
 * Toolbar whose own touch handling can be switched off, so that touches on empty toolbar area are
 * not consumed.
 */
package hzy.app.networklibrary.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.Toolbar

/**
 * setTouchEnable(false)后不处理触摸（触摸交给下面的View）
 */
class MyToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Toolbar(context, attrs) {

    private var isTouchEnable = true

    fun setTouchEnable(isTouchEnable: Boolean) {
        this.isTouchEnable = isTouchEnable
    }

    /**
     * When disabled, this returns false, so the event stays unconsumed and can reach views behind
     * the toolbar. Child views such as the navigation button still get their touches, because only
     * the toolbar's own onTouchEvent is affected.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean = isTouchEnable && super.onTouchEvent(ev)
}
