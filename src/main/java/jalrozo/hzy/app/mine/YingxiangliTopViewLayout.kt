/*
 * A FrameLayout that inflates the influence header layout into itself, so the fragment can add it
 * as a recycler header and reach its child views.
 */
package jalrozo.hzy.app.mine

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import jalrozo.hzy.app.R

class YingxiangliTopViewLayout(context: Context, attrs: AttributeSet? = null) :
        FrameLayout(context, attrs) {

    private lateinit var view: View

    init {
        init(context)
    }

    private fun init(mContext: Context) {
        // Inflating with this as root attaches the layout and returns the frame itself, so view
        // refers to this frame.
        this.view = LayoutInflater.from(mContext).inflate(R.layout.mine_view_layout_yingxiangli_top, this)

        this.view.layoutParams =
                ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
    }
}
