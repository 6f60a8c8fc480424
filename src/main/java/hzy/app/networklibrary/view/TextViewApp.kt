package hzy.app.networklibrary.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class TextViewApp @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    private var isBoldBySelected = false

    //开启后选中时加粗
    fun setBoldBySelected(isBoldBySelected: Boolean) {
        this.isBoldBySelected = isBoldBySelected
        paint.isFakeBoldText = isBoldBySelected && isSelected
        invalidate()
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (isBoldBySelected) {
            paint.isFakeBoldText = selected
            invalidate()
        }
    }
}
