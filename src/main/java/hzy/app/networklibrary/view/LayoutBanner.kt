/*
 * Banner view: a ViewPager of image pages with a page-number label on top, optional looping, and
 * optional auto-advance every 3 seconds. initViewTop builds the adapter and page listener from the
 * list and settings. In loop mode, the page listener jumps without animation from a duplicate end
 * item to its real item whenever scrolling stops. The auto-advance runnable is posted and removed
 * on attach, detach, touch and re-init, and each postRunnable call cancels the previous post
 * first.
 */
package hzy.app.networklibrary.view

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.util.image.setImageURLRound

/**
 * 轮播图：循环时在传入的列表里首尾各加一项（A,B,C变为C,A,B,C,A），滑到首尾的重复项时跳到对应的真实项；
 * pointText显示“当前/总数”
 */
class LayoutBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val mViewPager = ViewPager(context)
    val pointText = TextView(context)
    private val mHandler = Handler(Looper.getMainLooper())
    private var mList: ArrayList<KindInfoBean> = ArrayList()
    private var isLoop = false
    private var isAutoPlay = false
    private var isStopOnTouch = false

    /**
     * Moves one page forward and reschedules itself every 3000 ms while posted. In loop mode,
     * landing on the trailing duplicate is turned into the first real page by the scroll-state
     * listener.
     */
    private val mRunnable = object : Runnable {
        override fun run() {
            if (mList.size > 1) {
                mViewPager.currentItem = mViewPager.currentItem + 1
            }
            mHandler.postDelayed(this, 3000)
        }
    }

    init {
        addView(mViewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        pointText.setTextColor(Color.WHITE)
        pointText.textSize = 12f
        addView(pointText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
    }

    /**
     * list：图片（url），w、h：图片宽高，isLoop：循环，radius：圆角，isShowTitle：显示标题，isShowPoint：显示页码，
     * isAutoPlay：自动轮播（3秒），isCenterCrop：居中裁剪，isStopOnTouch：按住时暂停自动轮播
     */
    fun initViewTop(context: BaseActivity, list: ArrayList<KindInfoBean>, w: Int, h: Int, listener: BannerClickListener,
                    isLoop: Boolean, radius: Int, isShowTitle: Boolean, isShowPoint: Boolean, isAutoPlay: Boolean,
                    isCenterCrop: Boolean, isStopOnTouch: Boolean) {
        cancelRunnable()
        // Loop mode needs at least two items. With one item, the banner shows it without
        // duplicates.
        this.isLoop = isLoop && list.size > 1
        this.isAutoPlay = isAutoPlay
        this.isStopOnTouch = isStopOnTouch
        if (this.isLoop) {
            // The caller's list is changed in place. C goes to the front, then the item now at
            // index 1, the original first A, goes to the end, giving C,A,B,C,A.
            list.add(0, list[list.size - 1])
            list.add(list[1])
        }
        mList = list
        pointText.visibility = if (isShowPoint && list.isNotEmpty()) View.VISIBLE else View.GONE
        // Clearing first keeps repeated calls from stacking page listeners.
        mViewPager.clearOnPageChangeListeners()
        mViewPager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = list.size

            override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val info = list[position]
                val page = FrameLayout(context)
                val image = ImageView(context)
                image.scaleType = if (isCenterCrop) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
                image.setImageURLRound(info.url, radius, isCenterCrop, w, h)
                page.addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
                if (isShowTitle && !info.title.isNullOrEmpty()) {
                    val title = TextView(context)
                    title.text = info.title
                    title.setTextColor(Color.WHITE)
                    title.setPadding(24, 12, 24, 12)
                    page.addView(title, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.START))
                }
                // position is the adapter position, so in loop mode 1 is the first real item and
                // the duplicates report 0 and size - 1.
                page.setOnClickListener { listener.bannerClick(info, position, it) }
                container.addView(page)
                return page
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        mViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updatePoint(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_IDLE && this@LayoutBanner.isLoop) {
                    // With five items, resting on 0 jumps to 3 (the real C) and resting on 4 jumps
                    // to 1 (the real A), without animation.
                    when (mViewPager.currentItem) {
                        0 -> mViewPager.setCurrentItem(list.size - 2, false)
                        list.size - 1 -> mViewPager.setCurrentItem(1, false)
                    }
                }
            }
        })
        mViewPager.currentItem = if (this.isLoop) 1 else 0
        // Called directly so the label is set even if no page-selected callback arrives for the
        // first item.
        updatePoint(mViewPager.currentItem)
        postRunnable()
    }

    private fun updatePoint(position: Int) {
        val count = if (isLoop) mList.size - 2 else mList.size
        var index = if (isLoop) position - 1 else position
        // Duplicate positions wrap to the other end. With three real items, position 0 gives index
        // -1 and shows 3/3, and position 4 gives 3 and shows 1/3.
        if (index < 0) index = count - 1
        if (index >= count) index = 0
        pointText.text = "${index + 1}/$count"
    }

    //开始自动轮播
    fun postRunnable() {
        cancelRunnable()
        // Nothing is posted when auto-play is off or there is only one item.
        if (isAutoPlay && mList.size > 1) {
            mHandler.postDelayed(mRunnable, 3000)
        }
    }

    fun cancelRunnable() {
        mHandler.removeCallbacks(mRunnable)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        postRunnable()
    }

    override fun onDetachedFromWindow() {
        cancelRunnable()
        super.onDetachedFromWindow()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (isStopOnTouch) {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> cancelRunnable()
                // Pauses while a finger is down and restarts the 3-second wait on release. super
                // still handles the event, so the pager swipes normally.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> postRunnable()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    interface BannerClickListener {
        fun bannerClick(info: KindInfoBean, position: Int, view: View)
    }
}
