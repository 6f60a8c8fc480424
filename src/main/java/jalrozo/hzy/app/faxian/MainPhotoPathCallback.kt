/*
 * Sizes a post's photo cell once its bitmap arrives by writing a clamped width into the shared
 * outInfo. It then posts an adapter refresh through the activity's mHandler.
 */
package jalrozo.hzy.app.faxian

import android.graphics.Bitmap

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtilJava
import hzy.app.networklibrary.util.image.PhotoPathCallBack

import kotlin.jvm.internal.Ref

class MainPhotoPathCallback(_outInfo : DataInfoBean , _maxWidth : Int , _itemHeight : Int , _activity : DongtaiInfoActivity , _mAdapter : Ref.ObjectRef<BaseRecyclerAdapter<String>>) : PhotoPathCallBack{

    var outInfo = _outInfo
    var maxWidth = _maxWidth
    var itemHeight = _itemHeight
    var activity = _activity
    var mAdapter = _mAdapter

    override fun photoBitmapCallback(path: String?, bitmap: Bitmap?) {
        super.photoBitmapCallback(path, bitmap)
        bitmap?.let {
            // Width is clamped to [maxWidth/2, maxWidth]; with maxWidth 600, a 200-wide bitmap
            // gives 300 and a 900-wide one gives 600.
            outInfo.imgWidth = Math.min(Math.max(bitmap.width,maxWidth/2), maxWidth)
            val scaleBitmap =AppUtilJava .scaleBitmapByHeight(bitmap,itemHeight)
            scaleBitmap?.let {
                // If scaling to itemHeight returns a bitmap, its width replaces the raw one under
                // the same clamp.
                outInfo.imgWidth = Math.min(Math.max(scaleBitmap.width,maxWidth/2), maxWidth)
            }
            activity.mHandler.post{
                // The adapter is read from the Ref when the post runs, so a null element then
                // means no refresh.
                mAdapter.element?.notifyDataSetChanged()
            }
        }
    }



}
