/*
 * Title bar inflated from base_layout_header. It exposes its title, back, more and two text-button
 * views as public fields, so callers can set text, visibility and click handling on them directly.
 */
package hzy.app.networklibrary.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import hzy.app.networklibrary.R

/**
 * 标题栏：左边返回（关闭当前页面），中间标题，右边文字按钮（fabiaoText、带底色的fabiaoTextBg）和更多图标，右边的默认隐藏
 */
class LayoutHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val title: TextView
    val backImg: ImageView
    val moreImg: ImageView
    val fabiaoText: TextView
    val fabiaoTextBg: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.base_layout_header, this)
        title = findViewById(R.id.layout_header_title)
        backImg = findViewById(R.id.layout_header_back)
        moreImg = findViewById(R.id.layout_header_more)
        fabiaoText = findViewById(R.id.layout_header_fabiao)
        fabiaoTextBg = findViewById(R.id.layout_header_fabiao_bg)
        // The back button closes the screen only when the view's context is itself an Activity.
        // With any other context, the click does nothing.
        backImg.setOnClickListener {
            (context as? Activity)?.finish()
        }
    }

    fun setTitle(title: String) {
        this.title.text = title
    }
}
