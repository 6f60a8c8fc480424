/*
 * Saves pictures into the system image gallery through MediaStore. The Bitmap overload inserts the
 * image directly and returns the content string, or null on failure. The URL overload downloads
 * the image with Glide on an executor from ExecutorObj, saves it through the Bitmap overload and
 * then posts a result toast to the UI thread.
 */
package hzy.app.networklibrary.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.provider.MediaStore
import com.bumptech.glide.Glide

object ImageDownloadUtil {

    //保存到相册，返回图片地址，失败为null（在子线程调用）
    fun saveImageToGallery(context: Context, bitmap: Bitmap): String? {
        return try {
            // The timestamp in the title keeps names distinct between saves; any exception from
            // the content resolver becomes null.
            MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, "IMG_" + System.currentTimeMillis(), null)
        } catch (e: Exception) {
            null
        }
    }

    //下载网络图片保存到相册，完成后提示
    fun saveImageToGallery(context: Context, url: String) {
        // The worker uses only the application context for Glide and MediaStore; the original
        // context is used only to post the result toast.
        val appContext = context.applicationContext
        val executor = ExecutorObj.newExecutorService()
        executor.execute {
            val path = try {
                // submit().get() blocks this worker thread until Glide finishes; a failed load
                // throws here and becomes null.
                saveImageToGallery(appContext, Glide.with(appContext).asBitmap().load(url).submit().get())
            } catch (e: Exception) {
                null
            }
            (context as? Activity)?.runOnUiThread {
                context.showToast(if (path.isNullOrEmpty()) "保存失败" else "已保存到相册")
            }
        }
        // shutdown still lets the task already submitted run to the end, after which the thread
        // exits.
        executor.shutdown()
    }
}
