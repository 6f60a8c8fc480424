/*
 * Reuses the tip dialog with agree and disagree buttons and no outside cancel, then replaces its
 * message with the first_app_tip_content string. In that string, two bracketed phrases become
 * tappable links. The base initView runs first, so the content set here replaces the empty msg.
 * The link helper finds each phrase by its first position in the string and attaches a
 * ClickableSpan, and LinkMovementMethod passes taps on to the spans.
 */
package jalrozo.hzy.app.common

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import jalrozo.hzy.app.R
import hzy.app.networklibrary.view.TextViewApp

/**
 * 首次打开的用户协议与隐私政策弹窗：同意回调onConfirmClick，不同意回调onDismissClick
 */
class FirstAppTipDialogFragment : AppTipDialogFragment() {

    override fun initView(mView: View) {
        super.initView(mView)
        val content = getString(R.string.first_app_tip_content)
        val text = SpannableStringBuilder(content)
        // The agreement phrase opens XieyiActivity with type 1; the privacy phrase opens
        // PRIVACY_URL in WebViewActivity.
        link(text, content, "《用户协议》") { XieyiActivity.newInstance(mContext, 1, getString(R.string.yonghu_xieyi_str_title)) }
        link(text, content, "《隐私政策》") { WebViewActivity.newInstance(mContext, PRIVACY_URL, "隐私政策") }
        mView.findViewById<TextViewApp>(R.id.content_text).apply {
            this.text = text
            // Without LinkMovementMethod the TextView would not deliver taps to the
            // ClickableSpans.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun link(text: SpannableStringBuilder, content: String, word: String, click: () -> Unit) {
        // Only the first occurrence of word gets the span, and word has to appear in content for
        // the range to be valid.
        val start = content.indexOf(word)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = click()
        }, start, start + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    companion object {
        const val PRIVACY_URL = "http://www.app-site.example/yszc/agreement.html"

        fun newInstance(): FirstAppTipDialogFragment {
            return FirstAppTipDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("title", "用户协议与隐私政策")
                    putBoolean("isShowCancel", true)
                    putString("textConfirm", "同意")
                    putString("textCancel", "不同意")
                    // isCancelable false keeps the back key and outside taps from closing the
                    // dialog, so only the two buttons close it.
                    putBoolean("isCancelable", false)
                }
            }
        }
    }
}
