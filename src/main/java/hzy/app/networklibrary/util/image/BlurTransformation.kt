/*
 * Glide bitmap transformation that shrinks the image by an integer factor. The cache key, equals
 * and hashCode all include that factor, so results for different factors are cached apart.
 */
package hzy.app.networklibrary.util.image

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * 模糊：缩小radius倍（显示时放大即成模糊效果）
 */
class BlurTransformation(private val radius: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // A radius of 0 or less gives a factor of 1, and each side keeps at least 1 px. For
        // example, 1080x720 with radius 10 becomes 108x72.
        val scale = maxOf(radius, 1)
        return Bitmap.createScaledBitmap(toTransform, maxOf(toTransform.width / scale, 1), maxOf(toTransform.height / scale, 1), true)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("BlurTransformation$radius".toByteArray())
    }

    override fun equals(other: Any?): Boolean = other is BlurTransformation && other.radius == radius

    override fun hashCode(): Int = "BlurTransformation".hashCode() + radius
}
