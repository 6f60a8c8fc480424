/*
 * Multi-line EditText that inserts an "@name " mention at the cursor. The mention is colored by an
 * AtSpan, and the span keeps the user id, which can be read back from the Editable later.
 */
package hzy.app.networklibrary.view

import android.content.Context
import android.graphics.Color
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.EditText

/**
 * 多行内容输入框，可以插入@某人
 */
class MsgEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : EditText(context, attrs) {

    /**
     * 在光标处插入“@昵称 ”（蓝色，span里记着用户id）；光标前刚输入的ateValue（如“@”）被替换掉
     */
    fun addAtSpan(ateValue: String?, ateName: String?, ateId: String) {
        val editable = text ?: return
        // selectionStart is -1 when there is no cursor. Clamping it to 0 puts the mention at the
        // start of the text.
        var start = selectionStart.coerceAtLeast(0)
        // Example: the text is "hi @", the cursor is at 4 and ateValue is "@". The typed "@" at
        // 3..4 is deleted, and the insert point becomes 3.
        if (!ateValue.isNullOrEmpty() && start >= ateValue.length && editable.substring(start - ateValue.length, start) == ateValue) {
            editable.delete(start - ateValue.length, start)
            start -= ateValue.length
        }
        // A null name still yields a bare "@".
        val mention = "@" + (ateName ?: "")
        editable.insert(start, "$mention ")
        // Continuing the example with name "Tom": the text becomes "hi @Tom ", the span covers
        // 3..7 without the trailing space, and the cursor moves to 8. The exclusive bounds keep
        // text typed right next to the mention out of the span.
        editable.setSpan(AtSpan(ateId), start, start + mention.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setSelection(start + mention.length + 1)
    }

    //@某人的文字，id为用户id
    class AtSpan(val id: String) : ForegroundColorSpan(Color.parseColor("#2F6BFF"))
}
