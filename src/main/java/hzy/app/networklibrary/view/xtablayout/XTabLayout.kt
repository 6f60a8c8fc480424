/*
 * Horizontal tab bar driven by a ViewPager. setupWithViewPager builds one Tab per page from the
 * page titles and listens for page changes. Tapping a tab sets the pager's current item, and the
 * page change listener then calls selectTab. selectTab marks only the matching tab as selected and
 * scrolls that tab toward the center of the bar. Tabs live in a single LinearLayout strip, and
 * their widths follow mTabMode.
 */
package hzy.app.networklibrary.view.xtablayout

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

/**
 * 标签栏：和ViewPager联动，每页一个标签（标题或customView）；选中的标签isSelected为true，它的子View随之变化
 * tabMode：0可滚动（按内容宽度），1固定（平分宽度，默认）
 */
class XTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : HorizontalScrollView(context, attrs) {

    private val mStrip = LinearLayout(context)
    private val mTabs = ArrayList<Tab>()
    private var mViewPager: ViewPager? = null
    /**
     * Any value other than 0 is treated as the fixed mode, where tabs share the width equally.
     */
    private var mTabMode = 1
    private val mPageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            selectTab(position)
        }
    }

    init {
        isHorizontalScrollBarEnabled = false
        isFillViewport = true
        addView(mStrip, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setTabMode(mode: Int) {
        mTabMode = mode
        mTabs.forEach { updateTabLayoutParams(it) }
    }

    fun setupWithViewPager(viewPager: ViewPager) {
        // The listener is removed from the old pager first, so it does not keep driving this bar.
        mViewPager?.removeOnPageChangeListener(mPageChangeListener)
        mViewPager = viewPager
        mStrip.removeAllViews()
        mTabs.clear()
        // A pager without an adapter leaves the bar empty, and no listener is added.
        val adapter = viewPager.adapter ?: return
        for (i in 0 until adapter.count) {
            val tab = Tab(i)
            tab.setText(adapter.getPageTitle(i))
            mTabs.add(tab)
            mStrip.addView(tab.view)
            updateTabLayoutParams(tab)
        }
        viewPager.addOnPageChangeListener(mPageChangeListener)
        // This syncs the highlight with the page already showing, because no page change event
        // fires for it.
        selectTab(viewPager.currentItem)
    }

    fun getTabAt(index: Int): Tab? = mTabs.getOrNull(index)

    private fun selectTab(position: Int) {
        for (tab in mTabs) {
            // Selecting the FrameLayout also selects its children, so a TextViewApp inside a
            // custom view can turn bold or change its visibility.
            tab.view.isSelected = tab.position == position
        }
        // This centers the tab. Example: tab left 300, tab width 100, bar width 400 gives a scroll
        // to 300 - 150 = 150. HorizontalScrollView clamps the result to the valid scroll range.
        mTabs.getOrNull(position)?.view?.let { smoothScrollTo(it.left - (width - it.width) / 2, 0) }
    }

    private fun updateTabLayoutParams(tab: Tab) {
        tab.view.layoutParams = if (mTabMode == 0) {
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
        } else {
            LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
        }
    }

    inner class Tab(val position: Int) {

        /**
         * This container is what the strip holds. Its content is either the default title TextView
         * or customView.
         */
        internal val view = FrameLayout(context)
        private val mTextView = TextView(context)

        var customView: View? = null
            set(value) {
                field = value
                view.removeAllViews()
                view.addView(value ?: mTextView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
                // Replacing the content keeps the tab's highlight in step with the pager's current
                // page.
                view.isSelected = mViewPager?.currentItem == position
            }

        init {
            mTextView.gravity = Gravity.CENTER
            // 12dp of horizontal padding, converted to pixels.
            val padding = (12 * resources.displayMetrics.density).toInt()
            view.setPadding(padding, 0, padding, 0)
            view.addView(mTextView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            // A tap only changes the pager page. The highlight changes when the page change
            // listener calls selectTab.
            view.setOnClickListener { mViewPager?.currentItem = position }
        }

        internal fun setText(text: CharSequence?) {
            mTextView.text = text
        }
    }
}
