/*
 * A frame layout that inflates one tag item layout into itself when built and wraps its content.
 */
package jalrozo.hzy.app.login

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import jalrozo.hzy.app.R

class BiaoqianTagLayout : FrameLayout {

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        init(context)
    }

    private fun init(mContext: Context) {
        // Passing this as root attaches the item and returns this layout, so the next line sizes
        // the layout itself.
        val mView = LayoutInflater.from(mContext).inflate(R.layout.login_item_biaoqian_layout, this)
        mView.layoutParams= ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

}
