/*
 * ViewPager that blocks swipe paging while isDisallowSlide is true. Both intercepting and handling
 * touches are refused in that state.
 */
package hzy.app.networklibrary.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * isDisallowSlide为true（默认）时不能左右滑动切换
 */
class NoSlideViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    var isDisallowSlide = true

    /**
     * Not intercepting leaves taps to the page's children. setCurrentItem still changes pages from
     * code.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = !isDisallowSlide && super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(ev: MotionEvent): Boolean = !isDisallowSlide && super.onTouchEvent(ev)
}
