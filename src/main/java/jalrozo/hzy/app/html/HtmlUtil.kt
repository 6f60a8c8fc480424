/*
 * Builds the text for a TextView from possibly HTML content and makes each link open in
 * WebViewActivity. Content that is not flagged as HTML and has no "<p>" tag comes back unparsed.
 * Other content goes through Html.fromHtml with a MyImageGetter sized to a target width. A
 * MyTagHandler and the long-click link movement method are added only when isSetLinkMovement is
 * true. After parsing, every URLSpan is swapped for a ClickableSpan over the same range that
 * launches WebViewActivity with that URL.
 */
package jalrozo.hzy.app.html

import android.app.Activity
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LongClickAbleLinkMovementMethod
import hzy.app.networklibrary.util.LogUtil
import jalrozo.hzy.app.common.WebViewActivity

/**
 * 文本中的html超链接点击打开
 */
object HtmlUtil {
    /**
     * 接口参数：isNeedHtml是否解析html标签
     * 接口参数：mWidth设置文本图片宽度，为0时使用屏幕宽度减去24dp
     */
    fun setTextLinkOpenByWebView(context: BaseActivity, content: String?, content_text: TextView, isSetLinkMovement : Boolean = true,
                                 isNeedHtml : Boolean = false, mWidth: Int = 0): SpannableStringBuilder {
        // Null or empty content gives an empty builder, and the TextView's movement method is left
        // untouched.
        if (content.isNullOrEmpty()) {
            return SpannableStringBuilder("")
        }
        // The "<p>" check ignores case. For example, "hello" is returned as plain text, while
        // "<P>hi</P>" goes on to be parsed.
        if (!isNeedHtml && !content.contains("<p>", true))
            return SpannableStringBuilder(content)
        if (isSetLinkMovement)
            content_text.movementMethod = LongClickAbleLinkMovementMethod.getInstance()
        //解析html标签，根据标签属性展示，下面是实现图片自适应手机宽度等
        val spanned: Spanned = if (isSetLinkMovement)
            // Image width: when mWidth is 0, the screen width minus 24dp converted to pixels is
            // used. For example, a 1080px screen at 3x density gives 1080 - 72 = 1008. Any other
            // mWidth is used as given.
            Html.fromHtml(content, object : MyImageGetter(context, content_text,
                    if (mWidth == 0) AppUtil.getDisplayW() - AppUtil.dp2px(24f) else mWidth) {}, MyTagHandler(context as Activity, content_text))
        else
            Html.fromHtml(content, object : MyImageGetter(content_text, context,
                    if (mWidth == 0) AppUtil.getDisplayW() - AppUtil.dp2px(24f) else mWidth) {}, null)
        // Spans can only be rewritten on an editable builder. For any other Spanned type, the raw
        // content string, tags included, is returned instead of the parsed text.
        if (spanned is SpannableStringBuilder) {
            //设置超链接url地址，点击用WebView页面打开该url
            val urlSpans = spanned.getSpans(0, spanned.length, URLSpan::class.java)
            if (urlSpans != null && urlSpans.isNotEmpty()) {
                for (span in urlSpans) {
                    // Start and end are read before removeSpan, because a detached span no longer
                    // reports its position (Android returns -1).
                    val start = spanned.getSpanStart(span)
                    val end = spanned.getSpanEnd(span)
                    if (span == null) {
                        continue
                    }
                    val url = span.url
                    spanned.removeSpan(span)
                    // The replacement span covers the same characters as the original link. The
                    // url captured above is used when the span is tapped.
                    spanned.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            //含有标签的url地址超链接htm中点击跳转到新页面
                            LogUtil.show(url, "url")
                            WebViewActivity.newInstance(context, url)
                        }
                    }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        } else {
            return SpannableStringBuilder(content)
        }
        return spanned
    }


}
