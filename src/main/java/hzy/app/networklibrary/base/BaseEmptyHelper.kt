/*
 * Shows a loading dialog and swaps a page's content view for one placeholder that shows loading,
 * no-data or failure. The placeholder is built on first use and reused. Normally it is inserted
 * into the content view's parent in the content view's slot, and the content view is hidden. When
 * there is no parent, or the parent is a ViewPager, it goes inside the content view instead, and
 * that view's visible children are hidden and remembered. showEmptyContentView undoes whichever
 * case was used, and tapping the failure placeholder runs the supplied retry.
 */
package hzy.app.networklibrary.base

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import hzy.app.networklibrary.R

/**
 * 加载、空数据、失败占位和加载框，BaseActivity、BaseFragment、BaseDialogFragment共用
 * 占位放在getEmptyLayout()所在的位置，内容布局隐藏；点击失败占位时调用retry
 */
class BaseEmptyHelper(private val getEmptyLayout: () -> View?, private val retry: () -> Unit) {

    /**
     * Built on the first show request and reused after that. setCancelable(false) stops the back
     * key from closing it, so only a call with isShow false dismisses it.
     */
    private var mLoadingDialog: Dialog? = null
    private var mEmptyView: LinearLayout? = null
    /**
     * Decided once, when the placeholder is first built. Every later show and restore uses it to
     * choose between hiding the layout itself and hiding its children.
     */
    private var mIsInside = false
    /**
     * Holds the children hidden in inside mode. A restore shows only these and leaves children
     * that were already hidden alone.
     */
    private val mHiddenViews = ArrayList<View>()

    fun showDialogLoading(activity: Activity, isShow: Boolean) {
        if (isShow) {
            if (mLoadingDialog == null) {
                mLoadingDialog = Dialog(activity).apply {
                    setContentView(ProgressBar(activity))
                    setCancelable(false)
                }
            }
            // The dialog is not shown while the activity is finishing. Dismissing needs no such
            // check.
            if (!activity.isFinishing) mLoadingDialog?.show()
        } else {
            mLoadingDialog?.dismiss()
        }
    }

    fun showEmptyLoading() {
        val layout = getEmptyLayout() ?: return
        showEmptyView(layout, layout.context.getString(R.string.jiazaizhong_text), true, false)
    }

    fun showEmptyContentView() {
        // There is nothing to restore until one of the show calls has built a placeholder.
        val emptyView = mEmptyView ?: return
        emptyView.visibility = View.GONE
        if (mIsInside) {
            mHiddenViews.forEach { it.visibility = View.VISIBLE }
            mHiddenViews.clear()
        } else {
            getEmptyLayout()?.visibility = View.VISIBLE
        }
    }

    fun showEmptyNoDataView(msg: String?) {
        val layout = getEmptyLayout() ?: return
        showEmptyView(layout, if (msg.isNullOrEmpty()) layout.context.getString(R.string.zanwu_shuju_text) else msg, false, false)
    }

    fun showEmptyFailView(msg: String?) {
        val layout = getEmptyLayout() ?: return
        // A null message shows blank text, because there is no default wording here as there is
        // for no-data. Only this state makes the placeholder respond to taps.
        showEmptyView(layout, msg ?: "", false, true)
    }

    /**
     * 占位一般放在getEmptyLayout()的父布局里、替换它的位置；
     * 它还没有父布局或父布局是ViewPager（页面根布局）时，放进它自己里面，隐藏它的其它子View
     */
    private fun showEmptyView(layout: View, msg: String, isLoading: Boolean, isRetry: Boolean) {
        val parent = layout.parent as? ViewGroup
        // Created once per helper. Child 0 is the ProgressBar and child 1 is the TextView, and the
        // code below finds them by these indexes.
        val emptyView = mEmptyView ?: LinearLayout(layout.context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(ProgressBar(context))
            addView(TextView(context).apply { gravity = Gravity.CENTER })
            mIsInside = parent == null || parent is ViewPager
            if (mIsInside) {
                (layout as? ViewGroup ?: return).addView(this, ViewGroup.LayoutParams(-1, -1))
            } else {
                // Inserting at the layout's index with its layout params puts the placeholder in
                // the same slot and pushes the layout one place later. Hiding the layout then
                // leaves the placeholder exactly where the layout was.
                parent!!.addView(this, parent.indexOfChild(layout), layout.layoutParams)
            }
            mEmptyView = this
        }
        emptyView.getChildAt(0).visibility = if (isLoading) View.VISIBLE else View.GONE
        (emptyView.getChildAt(1) as TextView).text = msg
        emptyView.setOnClickListener(if (isRetry) View.OnClickListener { retry() } else null)
        // Setting a listener also makes the view clickable, and clearing the listener does not
        // undo that. So clickability is set here explicitly, which turns taps off again for the
        // loading and no-data states.
        emptyView.isClickable = isRetry
        emptyView.visibility = View.VISIBLE
        if (mIsInside) {
            val group = layout as ViewGroup
            for (i in 0 until group.childCount) {
                val child = group.getChildAt(i)
                // Skips the placeholder and any child that is not visible. This keeps
                // already-hidden views hidden on restore, and repeated show calls never record the
                // same child twice.
                if (child != emptyView && child.visibility == View.VISIBLE) {
                    child.visibility = View.GONE
                    mHiddenViews.add(child)
                }
            }
        } else {
            layout.visibility = View.GONE
        }
    }
}
