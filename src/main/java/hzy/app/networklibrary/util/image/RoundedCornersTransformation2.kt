/*
 * Glide bitmap transformation that redraws the image inside a rounded rectangle, with either all
 * four corners or only the top two rounded. The cache key, equals and hashCode all combine radius
 * and corner type, so each pair is cached separately.
 */
package hzy.app.networklibrary.util.image

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * 只给指定的角圆角
 */
class RoundedCornersTransformation2(private val radius: Int, private val cornerType: CornerType) : BitmapTransformation() {

    enum class CornerType {
        ALL, TOP
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val w = toTransform.width
        val h = toTransform.height
        // The output has the input's size, is taken from Glide's pool, and keeps alpha so the
        // cut-off corners stay transparent.
        val result = pool.get(w, h, Bitmap.Config.ARGB_8888)
        result.setHasAlpha(true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val r = radius.toFloat()
        val bottom = if (cornerType == CornerType.TOP) 0f else r
        val path = Path()
        // Path.addRoundRect takes x and y radii for top-left, top-right, bottom-right and
        // bottom-left, in that order. TOP therefore sets the last four values to 0, which leaves
        // the bottom corners square.
        path.addRoundRect(RectF(0f, 0f, w.toFloat(), h.toFloat()), floatArrayOf(r, r, r, r, bottom, bottom, bottom, bottom), Path.Direction.CW)
        Canvas(result).drawPath(path, paint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("RoundedCornersTransformation2$radius$cornerType".toByteArray())
    }

    override fun equals(other: Any?): Boolean =
        other is RoundedCornersTransformation2 && other.radius == radius && other.cornerType == cornerType

    /**
     * For example, radius 8 with TOP adds 80 + 1 to the hash of the name.
     */
    override fun hashCode(): Int = "RoundedCornersTransformation2".hashCode() + radius * 10 + cornerType.ordinal
}
