/*
 * ImageView whose visibility can follow its selected state. After setVisibilityBySelected(true),
 * each setSelected call shows the view when selected and makes it invisible otherwise.
 */
package hzy.app.networklibrary.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

class ImageViewApp @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    //选中时显示，未选中时隐藏（INVISIBLE）
    private var isVisibilityBySelected = false

    fun setVisibilityBySelected(isVisibilityBySelected: Boolean) {
        this.isVisibilityBySelected = isVisibilityBySelected
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (isVisibilityBySelected) {
            visibility = if (selected) View.VISIBLE else View.INVISIBLE
        }
    }
}
