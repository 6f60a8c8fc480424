/*
 * ImageView that clips its drawing to a centered circle and can draw a ring over the edge. When
 * isCircle is false, it draws like a plain ImageView. The ring is transparent until setBorderColor
 * gives it a visible color.
 */
package hzy.app.networklibrary.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import hzy.app.networklibrary.util.StringUtil

/**
 * 圆形图片（头像），可以加边框；用setImageURLRound加载圆角图片时按圆角显示（isCircle为false）
 */
class CircleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    private val path = Path()
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.TRANSPARENT
        strokeWidth = StringUtil.dp2px(2f).toFloat()
    }

    var isCircle = true
        set(value) {
            field = value
            invalidate()
        }

    //边框颜色，透明时没有边框
    fun setBorderColor(color: Int) {
        borderPaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (!isCircle) {
            super.onDraw(canvas)
            return
        }
        // The circle uses half the shorter side, so a 200 by 120 view gets radius 60.
        val radius = minOf(width, height) / 2f
        path.reset()
        path.addCircle(width / 2f, height / 2f, radius, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(path)
        super.onDraw(canvas)
        canvas.restore()
        if (Color.alpha(borderPaint.color) != 0) {
            // The ring is drawn after restore, outside the clip. It is inset by half its stroke so
            // the whole stroke stays within the circle's edge.
            canvas.drawCircle(width / 2f, height / 2f, radius - borderPaint.strokeWidth / 2, borderPaint)
        }
    }
}
