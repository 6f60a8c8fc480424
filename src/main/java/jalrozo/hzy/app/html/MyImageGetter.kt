/*
 * Serves images while Html text is parsed. getDrawable returns an empty LevelListDrawable at once,
 * and Glide later adds the loaded image as level 1. The text is then reassigned so the TextView
 * measures the new size.
 */
package jalrozo.hzy.app.html

import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.text.Html
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import hzy.app.networklibrary.base.BaseActivity

/**
 * html里的图片：先放空占位，加载完成后按给定宽度等比缩放并刷新文字
 */
open class MyImageGetter(private val context: BaseActivity, private val textView: TextView, private val width: Int) : Html.ImageGetter {

    /**
     * Same as the primary constructor with the first two arguments swapped.
     */
    constructor(textView: TextView, context: BaseActivity, width: Int) : this(context, textView, width)

    override fun getDrawable(source: String?): Drawable {
        val drawable = LevelListDrawable()
        Glide.with(context).load(source).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                // Height keeps the aspect ratio using integer math: a 400x300 image at width 1080
                // gives 300*1080/400 = 810, and an image with no positive intrinsic width gives 0.
                val height = if (resource.intrinsicWidth > 0) resource.intrinsicHeight * width / resource.intrinsicWidth else 0
                resource.setBounds(0, 0, width, height)
                drawable.addLevel(1, 1, resource)
                drawable.setBounds(0, 0, width, height)
                // At the default level 0 no layer matches, so nothing draws until this switch.
                drawable.level = 1
                // Assigning the same text again makes the TextView lay out its spans anew with the
                // updated bounds.
                textView.text = textView.text
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
        return drawable
    }
}
