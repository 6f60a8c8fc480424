@file:JvmName("ImageUtil")

package hzy.app.networklibrary.util.image

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * 加载圆角图片：radius圆角（px，0为不圆角），isCenterCrop居中裁剪，w、h为0时不指定大小，placeholder为0时没有占位图
 */
fun ImageView.setImageURLRound(url: String?, radius: Int, isCenterCrop: Boolean, w: Int, h: Int, placeholder: Int) {
    var options = RequestOptions()
    if (placeholder != 0) {
        options = options.placeholder(placeholder).error(placeholder)
    }
    if (w > 0 && h > 0) {
        options = options.override(w, h)
    }
    options = when {
        radius > 0 && isCenterCrop -> options.transform(CenterCrop(), RoundedCorners(radius))
        radius > 0 -> options.transform(RoundedCorners(radius))
        isCenterCrop -> options.centerCrop()
        else -> options
    }
    Glide.with(this).load(url).apply(options).into(this)
}

//加载圆形图片（网络地址或本地路径）
fun ImageView.setCircleImageUrl(url: String?, placeholder: Int) {
    loadCircle(url, placeholder)
}

//加载圆形图片（drawable资源）
fun ImageView.setCircleImageUrl(res: Int, placeholder: Int) {
    loadCircle(res, placeholder)
}

private fun ImageView.loadCircle(model: Any?, placeholder: Int) {
    var options = RequestOptions().transform(CircleCrop())
    if (placeholder != 0) {
        options = options.placeholder(placeholder).error(placeholder)
    }
    Glide.with(this).load(model).apply(options).into(this)
}
