/*
 * A FrameLayout that inflates mine_layout_tag into itself during construction, so the tag's child
 * views exist right after any constructor finishes. @JvmOverloads also provides the two-argument
 * constructor used by XML inflation.
 */
package jalrozo.hzy.app.mine

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import jalrozo.hzy.app.R

/**
 * 自定义标签：文字text_item，右上角删除delete_tip_text
 */
class TagLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.mine_layout_tag, this)
    }
}
