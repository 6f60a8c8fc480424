/*
 * Glide helpers for ImageViews: plain, rounded, circular, GIF and blurred loading, loading a
 * bitmap or its size into callbacks, and caching media files locally. Each loader starts from
 * empty RequestOptions and adds the placeholder when it is non-zero; the placeholder also serves
 * as the error image. Then it adds any size override and transformations before loading into the
 * view. The JvmName-renamed functions give Java callers the same calls under distinct method
 * names.
 */
@file:JvmName("ImageUtil")

package hzy.app.networklibrary.util.image

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.view.CircleImageView
import java.io.File
import java.io.FileInputStream

//加载图片，placeholder为0时没有占位图
fun ImageView.setImageURL(url: String?, placeholder: Int = 0) {
    var options = RequestOptions()
    if (placeholder != 0) {
        options = options.placeholder(placeholder).error(placeholder)
    }
    Glide.with(this).load(url).apply(options).into(this)
}

@JvmName("setImageURLPlain")
fun setImageURL(imageView: ImageView, url: String?, placeholder: Int) {
    imageView.setImageURL(url, placeholder)
}

/**
 * 加载圆角图片：radius圆角（px，0为不圆角），isCenterCrop居中裁剪，w、h为0时不指定大小，placeholder为0时没有占位图，
 * cornerType为null时四个角都圆角
 */
fun ImageView.setImageURLRound(url: String?, radius: Int, isCenterCrop: Boolean = true, w: Int = 0, h: Int = 0, placeholder: Int = 0,
                               cornerType: RoundedCornersTransformation2.CornerType? = null) {
    loadRound(url, radius, isCenterCrop, w, h, placeholder, cornerType, false)
}

//drawable资源
fun ImageView.setImageURLRound(res: Int, radius: Int, isCenterCrop: Boolean = true, w: Int = 0, h: Int = 0, placeholder: Int = 0,
                               cornerType: RoundedCornersTransformation2.CornerType? = null) {
    loadRound(res, radius, isCenterCrop, w, h, placeholder, cornerType, false)
}

//isCrossFade：加载完成时渐显
@JvmName("setImageURLRoundPlain")
fun setImageURLRound(imageView: ImageView, url: String?, radius: Int, isCenterCrop: Boolean, w: Int, h: Int, placeholder: Int,
                     cornerType: RoundedCornersTransformation2.CornerType?, isCrossFade: Boolean = false) {
    imageView.loadRound(url, radius, isCenterCrop, w, h, placeholder, cornerType, isCrossFade)
}

@JvmName("setImageURLRoundPlain")
fun setImageURLRound(imageView: ImageView, res: Int, radius: Int, isCenterCrop: Boolean, w: Int, h: Int, placeholder: Int,
                     cornerType: RoundedCornersTransformation2.CornerType?, isCrossFade: Boolean = false) {
    imageView.loadRound(res, radius, isCenterCrop, w, h, placeholder, cornerType, isCrossFade)
}

/**
 * Shared by every rounded variant. model is either a url string or a drawable resource id, and
 * Glide resolves both.
 */
private fun ImageView.loadRound(model: Any?, radius: Int, isCenterCrop: Boolean, w: Int, h: Int, placeholder: Int,
                                cornerType: RoundedCornersTransformation2.CornerType?, isCrossFade: Boolean) {
    //圆形控件加载圆角图时按圆角显示
    (this as? CircleImageView)?.isCircle = false
    var options = RequestOptions()
    if (placeholder != 0) {
        options = options.placeholder(placeholder).error(placeholder)
    }
    // The decode size is fixed only when width and height are both positive; a single positive
    // value is ignored.
    if (w > 0 && h > 0) {
        options = options.override(w, h)
    }
    val transforms = ArrayList<Transformation<Bitmap>>()
    // Cropping is added before rounding, so the corners are cut from the already cropped image
    // rather than from the source.
    if (isCenterCrop) {
        transforms.add(CenterCrop())
    }
    if (radius > 0) {
        // A null cornerType uses Glide's RoundedCorners on all four corners. Otherwise
        // RoundedCornersTransformation2 rounds either all corners or only the top two.
        transforms.add(if (cornerType == null) RoundedCorners(radius) else RoundedCornersTransformation2(radius, cornerType))
    }
    // With neither crop nor radius, no transformation is set on the request.
    if (transforms.isNotEmpty()) {
        options = options.transform(*transforms.toTypedArray())
    }
    val request = Glide.with(this).load(model).apply(options)
    if (isCrossFade) {
        request.transition(DrawableTransitionOptions.withCrossFade())
    }
    request.into(this)
}

//加载圆形图片（网络地址或本地路径）
fun ImageView.setCircleImageUrl(url: String?, placeholder: Int = 0) {
    loadCircle(url, placeholder)
}

//加载圆形图片（drawable资源）
fun ImageView.setCircleImageUrl(res: Int, placeholder: Int = 0) {
    loadCircle(res, placeholder)
}

@JvmName("setCircleImageUrlPlain")
fun setCircleImageUrl(imageView: ImageView, url: String?) {
    imageView.loadCircle(url, 0)
}

private fun ImageView.loadCircle(model: Any?, placeholder: Int) {
    var options = RequestOptions().transform(CircleCrop())
    if (placeholder != 0) {
        options = options.placeholder(placeholder).error(placeholder)
    }
    Glide.with(this).load(model).apply(options).into(this)
}

//isGif为true时按动图加载，否则显示第一帧
fun setImageURLGif(imageView: ImageView, url: String?, isGif: Boolean, placeholder: Int) {
    var options = RequestOptions()
    if (placeholder != 0) {
        options = options.placeholder(placeholder).error(placeholder)
    }
    if (isGif) {
        Glide.with(imageView).asGif().load(url).apply(options).into(imageView)
    } else {
        Glide.with(imageView).asBitmap().load(url).apply(options).into(imageView)
    }
}

/**
 * 高斯模糊效果的背景图：缩小radius倍后再由ImageView放大显示
 */
fun ImageView.setImageURLGs(url: String?, placeholder: Int, isCenterCrop: Boolean, corner: Int, radius: Int) {
    var options = RequestOptions()
    if (placeholder != 0) {
        options = options.placeholder(placeholder).error(placeholder)
    }
    // The image is cropped first, then shrunk by BlurTransformation, then rounded. Because
    // rounding runs on the shrunk bitmap, corner is measured in shrunk pixels and grows by roughly
    // the same factor when the ImageView scales the result back up. For example, with radius 4 a
    // corner of 10 spans about 40 px on screen.
    val transforms = ArrayList<Transformation<Bitmap>>()
    if (isCenterCrop) {
        transforms.add(CenterCrop())
    }
    transforms.add(BlurTransformation(radius))
    if (corner > 0) {
        transforms.add(RoundedCorners(corner))
    }
    Glide.with(this).load(url).apply(options.transform(*transforms.toTypedArray())).into(this)
}

//加载图片，得到宽高和图片后回调
fun getBitmapByUrl(context: Context, url: String?, callBack: PhotoPathCallBack) {
    // CustomTarget with no size loads the bitmap at its original size. On success the size
    // callback runs before the bitmap callback; on failure only the bitmap callback runs, with
    // null.
    Glide.with(context).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            callBack.photoPathCallback(resource.width, resource.height)
            callBack.photoBitmapCallback(url, resource)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            callBack.photoBitmapCallback(url, null)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }
    })
}

@JvmName("getBitmapByUrlExt")
fun Context.getBitmapByUrl(url: String?, callBack: PhotoPathCallBack) = getBitmapByUrl(this, url, callBack)

/**
 * 是否动图和图片宽高（在子线程调用，会等待下载完成）
 */
fun getIsGifWH(context: Activity, url: String?, callBack: GifCallBack) {
    try {
        // submit().get() blocks the calling thread until Glide has the file on disk. Any failure,
        // including a download error, reports false with 0 by 0.
        val file = Glide.with(context).downloadOnly().load(url).submit().get()
        // Only the first four bytes are read. A file that starts with the bytes GIF8, the start of
        // a GIF header, counts as a GIF; a shorter file does not.
        val head = ByteArray(4)
        val len = FileInputStream(file).use { it.read(head) }
        val options = BitmapFactory.Options()
        // inJustDecodeBounds fills outWidth and outHeight without decoding pixels, so large images
        // use no bitmap memory here.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file.absolutePath, options)
        callBack.gifCallback(len == 4 && String(head) == "GIF8", options.outWidth, options.outHeight)
    } catch (e: Exception) {
        callBack.gifCallback(false, 0, 0)
    }
}

/**
 * 语音等媒体地址：已缓存到本地时返回本地文件，否则返回原地址并在后台缓存
 */
fun getProxyUrl(context: Activity, url: String?, allowCachedFileUri: Boolean): String {
    // Null, empty or non-http values are returned unchanged, except that null becomes an empty
    // string. No caching is attempted for them.
    if (url.isNullOrEmpty() || !url.startsWith("http")) {
        return url ?: ""
    }
    val file = File(File(context.cacheDir, "media"), url.hashCode().toString())
    // When allowCachedFileUri is false, an existing cached file is ignored and the url is
    // downloaded again in the background.
    if (allowCachedFileUri && file.exists()) {
        return file.absolutePath
    }
    // The background task uses the application context, so it keeps no reference to the Activity.
    val appContext = context.applicationContext
    ExecutorObj.newExecutorService().execute {
        // A failed download or copy is dropped quietly. With no file in place, the next call
        // starts another download.
        try {
            val download = Glide.with(appContext).downloadOnly().load(url).submit().get()
            file.parentFile?.mkdirs()
            // The copy goes to a temp file in the same directory and is then renamed, so the
            // exists check above never sees a half-written file. The finally deletes the temp file
            // whether or not the rename happened.
            val tmp = File.createTempFile("tmp" + file.name, ".tmp", file.parentFile)
            try {
                download.copyTo(tmp, true)
                tmp.renameTo(file)
            } finally {
                tmp.delete()
            }
        } catch (e: Exception) {
        }
    }
    // The caller gets the remote url this time; only later calls can get the local path.
    return url
}
