/*
 * Draws a slider puzzle: a shaded square marks the gap, a white square of equal size sits
 * moveDistance pixels from the left, and testPuzzle compares the two left edges. All sizes are
 * recomputed from the current width and height on each call, so they only mean something after
 * layout. A caller turns slider steps into pixels with getAverageDistance and passes the offset in
 * through setUnitMoveDistance.
 */
package jalrozo.hzy.app.login

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import java.util.Random

/**
 * 滑块验证：底图上有一个缺口，拖动滑块把拼图块移到缺口处，松手时检查是否对齐
 */
class HuakuaiView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface onPuzzleListener {
        fun onSuccess()
        fun onFail()
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val random = Random()
    private var listener: onPuzzleListener? = null
    private var isDrawShade = true
    private var moveDistance = 0f
    //缺口位置，占可移动距离的比例
    internal var gapRatio = nextGapRatio()

    /**
     * The square's side is 40% of the height, so a height of 200 gives 80.
     */
    private fun pieceSize() = height * 0.4f

    private fun nextGapRatio() = 0.3f + random.nextFloat() * 0.6f

    /**
     * The track is the width minus the square: width 600, side 80 and ratio 0.5 put the gap at
     * 260.
     */
    private fun gapLeft() = (width - pieceSize()) * gapRatio

    fun setPuzzleListener(listener: onPuzzleListener) {
        this.listener = listener
    }

    //滑块每移动一格对应的拼图移动距离
    fun getAverageDistance(max: Int): Float = (width - pieceSize()) / max

    fun setUnitMoveDistance(distance: Float) {
        moveDistance = distance
        invalidate()
    }

    fun setIsDrawShade(isDrawShade: Boolean) {
        this.isDrawShade = isDrawShade
        invalidate()
    }

    //重新生成缺口位置，拼图回到起点
    fun reSet() {
        gapRatio = nextGapRatio()
        moveDistance = 0f
        invalidate()
    }

    //误差在拼图宽度的十分之一以内算通过
    fun testPuzzle() {
        // The tolerance is a tenth of the side: with side 80, an offset of 255 against a gap at
        // 260 passes.
        if (Math.abs(moveDistance - gapLeft()) <= pieceSize() / 10) {
            isDrawShade = false
            invalidate()
            listener?.onSuccess()
        } else {
            listener?.onFail()
        }
    }

    override fun onDraw(canvas: Canvas) {
        val size = pieceSize()
        val top = (height - size) / 2
        canvas.drawColor(Color.parseColor("#8FB8FF"))
        if (isDrawShade) {
            paint.color = Color.parseColor("#80000000")
            canvas.drawRect(gapLeft(), top, gapLeft() + size, top + size, paint)
        }
        paint.color = Color.WHITE
        canvas.drawRect(moveDistance, top, moveDistance + size, top + size, paint)
    }
}
