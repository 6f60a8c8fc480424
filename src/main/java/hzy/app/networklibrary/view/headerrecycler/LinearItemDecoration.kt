/*
 * Divider decoration for a vertical list. getItemOffsets reserves a gap of span pixels below each
 * item, and above the first item too if that line is enabled. onDraw then fills those same gaps
 * with colored rectangles, inset from both sides by the list padding plus the extra padding.
 * Instances are made only through Builder, which reads sizes from dimen resources and the color
 * from a color resource.
 */
package hzy.app.networklibrary.view.headerrecycler

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 竖向列表的分割线：高span，左右留白，颜色color；可选第一项上方、最后一项下方是否也画线
 */
class LinearItemDecoration private constructor(private val span: Int, private val leftPadding: Int, private val rightPadding: Int,
                                               private val isShowFirstLine: Boolean, private val isShowLastLine: Boolean,
                                               color: Int) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The position is checked against the adapter's total count. Under HeaderRecyclerView,
        // that count includes the headers.
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        outRect.top = if (position == 0 && isShowFirstLine) span else 0
        // With isShowLastLine false, the last item gets no bottom gap. Every other item gets span
        // below it.
        outRect.bottom = if (position == count - 1 && !isShowLastLine) 0 else span
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Example: list width 1080, no list padding and 16px side paddings. The line then runs
        // from x=16 to x=1064.
        val left = parent.paddingLeft + leftPadding.toFloat()
        val right = parent.width - parent.paddingRight - rightPadding.toFloat()
        val count = parent.adapter?.itemCount ?: 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == 0 && isShowFirstLine) {
                // This fills the top gap reserved for the first item, which sits just above the
                // child.
                c.drawRect(left, child.top - span.toFloat(), right, child.top.toFloat(), paint)
            }
            if (position != count - 1 || isShowLastLine) {
                // Drawn only where getItemOffsets left a bottom gap, so each line sits in the
                // space between two items.
                c.drawRect(left, child.bottom.toFloat(), right, child.bottom + span.toFloat(), paint)
            }
        }
    }

    class Builder(private val context: Context) {
        /**
         * By default span is 0 and color is 0, which is fully transparent. Nothing shows unless
         * setSpan and setColorResource are called.
         */
        private var span = 0
        private var leftPadding = 0
        private var rightPadding = 0
        private var isShowFirstLine = false
        /**
         * By default a line is drawn under the last item but not above the first.
         */
        private var isShowLastLine = true
        private var color = 0

        //分割线高度（dimen资源）
        fun setSpan(dimenRes: Int): Builder = apply { span = context.resources.getDimensionPixelSize(dimenRes) }

        fun setLeftPadding(dimenRes: Int): Builder = apply { leftPadding = context.resources.getDimensionPixelSize(dimenRes) }

        fun setRightPadding(dimenRes: Int): Builder = apply { rightPadding = context.resources.getDimensionPixelSize(dimenRes) }

        fun setShowFirstLine(isShow: Boolean): Builder = apply { isShowFirstLine = isShow }

        fun setShowLastLine(isShow: Boolean): Builder = apply { isShowLastLine = isShow }

        fun setColorResource(colorRes: Int): Builder = apply { color = context.resources.getColor(colorRes) }

        fun build(): LinearItemDecoration = LinearItemDecoration(span, leftPadding, rightPadding, isShowFirstLine, isShowLastLine, color)
    }
}
