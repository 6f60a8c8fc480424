/*
 * Turns text into a square QR code bitmap by encoding it with zxing (UTF-8, margin 1) and copying
 * the bit matrix into ARGB_8888 pixels.
 */
package jalrozo.hzy.app.qrcode.zxing

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

object QRCodeUtil {

    /**
     * 生成边长为size像素的二维码，内容为空或生成失败时返回null
     */
    fun createQRCodeBitmap(content: String?, size: Int): Bitmap? {
        if (content.isNullOrEmpty() || size <= 0) {
            return null
        }
        return try {
            val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1))
            // Index it maps to column it % size and row it / size; with size 3, index 5 is column
            // 2, row 1.
            val pixels = IntArray(size * size) { if (matrix.get(it % size, it / size)) Color.BLACK else Color.WHITE }
            Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
        } catch (e: Exception) {
            null
        }
    }
}
