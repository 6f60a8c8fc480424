/*
 * Records a clamped display width on outInfo for a loaded bitmap. It then posts
 * notifyDataSetChanged on the fragment's handler to whichever adapter the Ref holds when the task
 * runs; a null element skips the refresh.
 */
package jalrozo.hzy.app.faxian

import android.graphics.Bitmap
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtilJava
import hzy.app.networklibrary.util.image.PhotoPathCallBack
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min

class MainPhotoCallback(
    private val outInfo: DataInfoBean,
    private val maxWidth: Int,
    private val itemHeight: Int,
    private val fragment: DongtaiListFragment,
    private val mAdapter: Ref.ObjectRef<BaseRecyclerAdapter<String>>
) : PhotoPathCallBack {
    override fun photoBitmapCallback(path: String, bitmap: Bitmap?) {
        super.photoBitmapCallback(path, bitmap)
        if (bitmap == null) return
        // Width is clamped to [maxWidth/2, maxWidth]. With maxWidth 600, a 200 px bitmap gives 300
        // and a 900 px bitmap gives 600.
        outInfo.imgWidth = min(max(bitmap.width, maxWidth / 2), maxWidth)
        val scaleBitmapByHeight = AppUtilJava.scaleBitmapByHeight(bitmap, itemHeight)
        if (scaleBitmapByHeight != null) {
            // When scaling to itemHeight succeeds, the scaled width replaces the raw width under
            // the same clamp.
            outInfo.imgWidth = min(max(scaleBitmapByHeight.width, maxWidth / 2), maxWidth)
        }
        fragment.mHandler.post {
            mAdapter.element?.notifyDataSetChanged()
        }
    }
}
