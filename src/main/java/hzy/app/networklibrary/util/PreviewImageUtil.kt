/*
 * Full-screen image preview shown in a dialog. Callers build PreviewImageInfo values from a view's
 * on-screen rectangle, or pass plain URLs, and then open a swipeable pager at a chosen page. The
 * pager creates one ImageView per page, loads it with Glide and closes the dialog when an image is
 * tapped. The extension variants forward to the plain functions, and JvmName keeps their Java
 * method names apart.
 */
@file:JvmName("PreviewImageUtil")

package hzy.app.networklibrary.util

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide

/**
 * 图片预览：一张图片的地址和它在屏幕上的位置
 */
class PreviewImageInfo(val url: String, val bounds: Rect)

fun getImageInfo(context: Context, url: String?, view: View): PreviewImageInfo {
    val bounds = Rect()
    /**
     * Fills bounds with the view's visible area in screen coordinates; a null url becomes an empty
     * string.
     */
    view.getGlobalVisibleRect(bounds)
    return PreviewImageInfo(url ?: "", bounds)
}

@JvmName("getImageInfoExt")
fun String?.getImageInfo(context: Context, view: View): PreviewImageInfo = getImageInfo(context, this, view)

/**
 * Without its own JVM name, this Context extension would compile to the same static signature,
 * (Context, String, View), as the plain getImageInfo.
 */
@JvmName("getImageInfoContext")
fun Context.getImageInfo(url: String?, view: View): PreviewImageInfo = getImageInfo(this, url, view)

/**
 * 全屏左右滑动预览图片（list为PreviewImageInfo或图片地址），点击关闭
 */
fun startPreviewImageActivity(context: Context, list: List<*>, position: Int) {
    // PreviewImageInfo items give their url and any other item is turned into text with toString,
    // so a null entry becomes the text null.
    val urls = list.map { if (it is PreviewImageInfo) it.url else it.toString() }
    // A Dialog needs a context that can host a window, such as an Activity; the full-screen black
    // theme makes it cover the whole screen.
    val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    val pager = ViewPager(context)
    pager.setBackgroundColor(Color.BLACK)
    pager.adapter = object : PagerAdapter() {
        override fun getCount(): Int = urls.size

        // instantiateItem returns the ImageView itself as the page key, so an identity check is
        // enough.
        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val image = ImageView(container.context)
            image.scaleType = ImageView.ScaleType.FIT_CENTER
            image.setOnClickListener { dialog.dismiss() }
            // Glide.with(image) binds the load to the lifecycle that the view belongs to.
            Glide.with(image).load(urls[position]).into(image)
            container.addView(image, ViewGroup.LayoutParams(-1, -1))
            return image
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // Pages scrolled out of ViewPager's kept range are removed from the container here.
            container.removeView(obj as View)
        }
    }
    // Out-of-range positions are clamped: with 3 urls, position 5 opens page 2 and -1 opens page
    // 0, and an empty list gives 0.
    pager.currentItem = position.coerceIn(0, maxOf(urls.size - 1, 0))
    dialog.setContentView(pager)
    dialog.show()
}

@JvmName("startPreviewImageActivityExt")
fun List<*>.startPreviewImageActivity(context: Context, position: Int) = startPreviewImageActivity(context, this, position)

//isShowSave：是否显示保存按钮（预览页面没有保存功能）
fun Context.startPreviewImageActivity(list: List<*>, position: Int, isShowSave: Boolean) = startPreviewImageActivity(this, list, position)

//预览一张图片
fun clickSinglePhoto(context: Context, view: ImageView, url: String?) {
    // Wraps the one url with the clicked view's bounds and opens it at index 0.
    startPreviewImageActivity(context, listOf(getImageInfo(context, url, view)), 0)
}
