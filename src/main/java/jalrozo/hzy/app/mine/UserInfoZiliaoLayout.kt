/*
 * A FrameLayout that inflates mine_layout_userinfo_ziliao into itself during construction, so its
 * child views exist right after any constructor finishes. @JvmOverloads provides the two-argument
 * constructor used by XML inflation.
 */
package jalrozo.hzy.app.mine

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import jalrozo.hzy.app.R

/**
 * 资料标签(兴趣爱好)：文字text_item_userinfo
 */
class UserInfoZiliaoLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.mine_layout_userinfo_ziliao, this)
    }
}
