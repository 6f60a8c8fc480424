/*
 * TextView that can tie its bold style and its visibility to its selected state. Each behavior is
 * enabled by a flag, and the flags take effect in setSelected.
 */
package hzy.app.networklibrary.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

class TextViewApp @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    private var isBoldBySelected = false

    //选中时隐藏（INVISIBLE），未选中时显示
    private var isVisibilityBySelected = false

    //选中时显示，未选中时隐藏（INVISIBLE）
    private var isVisibilityBySelected2 = false

    //开启后选中时加粗
    fun setBoldBySelected(isBoldBySelected: Boolean) {
        this.isBoldBySelected = isBoldBySelected
        // Bold follows the current selected state right away. The two visibility setters, by
        // contrast, have no effect until the next setSelected call.
        paint.isFakeBoldText = isBoldBySelected && isSelected
        invalidate()
    }

    fun setVisibilityBySelected(isVisibilityBySelected: Boolean) {
        this.isVisibilityBySelected = isVisibilityBySelected
    }

    fun setVisibilityBySelected2(isVisibilityBySelected2: Boolean) {
        this.isVisibilityBySelected2 = isVisibilityBySelected2
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (isBoldBySelected) {
            paint.isFakeBoldText = selected
            invalidate()
        }
        if (isVisibilityBySelected) {
            visibility = if (selected) View.INVISIBLE else View.VISIBLE
        }
        // If both visibility flags are on, this block runs last, so its result wins.
        if (isVisibilityBySelected2) {
            visibility = if (selected) View.VISIBLE else View.INVISIBLE
        }
    }
}
