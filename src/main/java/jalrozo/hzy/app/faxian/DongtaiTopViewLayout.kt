/*
 * A vertical LinearLayout that inflates its own layout into itself; @JvmOverloads lets it be
 * created from XML with attributes or from code with a context only.
 */
package jalrozo.hzy.app.faxian

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import jalrozo.hzy.app.R

/**
 * 动态列表头部：好友动态条和列表为空时的提示
 */
class DongtaiTopViewLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.faxian_layout_dongtai_top, this)
    }
}
