/*
 * Shows text collapsed to four lines with a trailing "...全文" link, or expanded with a trailing
 * "收起" link. The line count is measured with a StaticLayout at the view's text width. Tapping a
 * link swaps between setCloseText and setExpandText on the same full text and reports the new
 * state to the listener. The link movement method installed in init is what makes the
 * ClickableSpan respond to taps.
 */
package hzy.app.networklibrary.view.expandtextview

import android.content.Context
import android.graphics.Color
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import hzy.app.networklibrary.util.LongClickAbleLinkMovementMethod

/**
 * 可展开的文字：超过4行时收起显示“...全文”，展开后末尾显示“收起”，点击切换并回调OnButtonClickListener
 */
class ExpandTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    /**
     * Text of this many lines or fewer is shown as is, with no link.
     */
    private val maxCloseLines = 4
    private var mWidth = 0
    private var mButtonClickListener: OnButtonClickListener? = null

    init {
        movementMethod = LongClickAbleLinkMovementMethod.getInstance()
    }

    //文字显示的宽度，用来计算换行
    fun initWidth(width: Int) {
        // Without this, makeLayout uses the view width minus its padding. That width is 0 before
        // the first layout, so measuring falls back to a 1-pixel width and the line counts are
        // wrong.
        mWidth = width
    }

    fun setmButtonClickListener(listener: OnButtonClickListener?) {
        mButtonClickListener = listener
    }

    //展开：全部文字加“收起”
    fun setExpandText(text: String) {
        if (makeLayout(text).lineCount <= maxCloseLines) {
            setText(text)
            return
        }
        setText(withButton(text, text, "  收起", true))
    }

    //收起：前4行加“...全文”
    fun setCloseText(text: String) {
        if (makeLayout(text).lineCount <= maxCloseLines) {
            setText(text)
            return
        }
        val suffix = "...全文"
        // Takes the text up to the end of the fourth line and trims trailing whitespace. If the
        // four lines are full, adding the suffix would spill onto a fifth line.
        var shown = text.substring(0, makeLayout(text).getLineEnd(maxCloseLines - 1)).trimEnd()
        // Characters are dropped one at a time until shown plus the suffix fits in four lines. An
        // empty shown stops the loop.
        while (shown.isNotEmpty() && makeLayout(shown + suffix).lineCount > maxCloseLines) {
            shown = shown.dropLast(1)
        }
        setText(withButton(text, shown, suffix, false))
    }

    private fun withButton(fullText: String, shown: String, button: String, isExpand: Boolean): CharSequence {
        val span = SpannableString(shown + button)
        span.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // When isExpand is true, the text currently ends with "收起", so a tap collapses it.
                // Both listener overloads then receive the new expanded state, !isExpand.
                if (isExpand) setCloseText(fullText) else setExpandText(fullText)
                mButtonClickListener?.onButtonClick(!isExpand)
                mButtonClickListener?.onButtonClick(this@ExpandTextView, !isExpand)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#2F6BFF")
                ds.isUnderlineText = false
            }
        }, shown.length, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }

    @Suppress("DEPRECATION")
    private fun makeLayout(text: CharSequence): StaticLayout {
        // mWidth takes priority. The minimum of 1 keeps the StaticLayout width positive.
        val w = if (mWidth > 0) mWidth else maxOf(width - paddingLeft - paddingRight, 1)
        return StaticLayout(text, paint, w, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, includeFontPadding)
    }

    /**
     * 展开、收起按钮和标签的点击，实现需要的方法即可
     */
    interface OnButtonClickListener {
        fun onButtonClick(isExpand: Boolean) {
        }

        fun onButtonClick(view: View?, isExpand: Boolean) {
        }

        fun onClickTag(objectId: Int, url: String?) {
        }
    }
}
