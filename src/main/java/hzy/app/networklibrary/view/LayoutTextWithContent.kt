/*
 * Builds one horizontal row with a label on the left and a value on the right. The label text and
 * the value's hint come from the standard XML text and hint attributes. Callers set the value with
 * setContentStr and read it with getContentTextStr, which returns "不限" as an empty string.
 * LayoutTextWatch is a separate TextWatcher for an EditTextApp that can strip line breaks as the
 * user types them.
 */
package hzy.app.networklibrary.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import hzy.app.networklibrary.util.AppUtilJava

/**
 * 一行：左边标签（android:text），右边内容（android:hint为提示），内容为空或“不限”时表示未选择
 */
class LayoutTextWithContent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * The value view is created here rather than in init so that getContentText and contentText
     * can return it.
     */
    private val mContentText = TextViewApp(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Index 0 and index 1 below depend on the order of this array: text first, hint second.
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text, android.R.attr.hint))
        val label = TextViewApp(context)
        label.text = a.getText(0)
        mContentText.hint = a.getText(1)
        // The TypedArray has to be recycled after its values are read. Nothing may read from it
        // after this line.
        a.recycle()
        mContentText.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        mContentText.setSingleLine()
        addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Width 0 with weight 1 gives the value all the space the wrap-content label leaves. A
        // long value is cut off on its single line instead of squeezing the label.
        addView(mContentText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun getContentText(): TextView = mContentText

    val contentText: TextView
        /**
         * This is the same view that getContentText() returns. The JvmName keeps the property
         * getter from clashing with that method's JVM name.
         */
        @JvmName("contentTextValue") get() = mContentText

    //选择的内容，“不限”为空
    fun getContentTextStr(): String? {
        // A null text becomes "", so this never returns null even though its type allows it.
        val str = mContentText.text?.toString() ?: ""
        return if (str == "不限") "" else str
    }

    fun setContentStr(content: String) {
        mContentText.text = content
    }

    /**
     * 输入框监听：isNoHuanhang为true时去掉输入的换行
     */
    open class LayoutTextWatch(private val editText: EditTextApp, private val isNoHuanhang: Boolean) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            val str = s?.toString() ?: return
            if (isNoHuanhang && (str.contains('\n') || str.contains('\r'))) {
                // Replacing the text runs this watcher again on the new text.
                editText.setText(AppUtilJava.removeHuanhangfu(str))
                // The cursor is moved to the end because replacing the text with setText resets
                // the selection.
                editText.setSelection(editText.length())
            }
        }
    }
}
