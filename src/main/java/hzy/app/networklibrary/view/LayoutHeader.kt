package hzy.app.networklibrary.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import hzy.app.networklibrary.R

/**
 * 标题栏：左边返回（关闭当前页面），中间标题
 */
class LayoutHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val mTitleText: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.base_layout_header, this)
        mTitleText = findViewById(R.id.layout_header_title)
        findViewById<View>(R.id.layout_header_back).setOnClickListener {
            (context as? Activity)?.finish()
        }
    }

    fun setTitle(title: String) {
        mTitleText.text = title
    }
}
