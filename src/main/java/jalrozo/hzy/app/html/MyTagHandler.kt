/*
 * Plugs into Html parsing as the tag handler; handleTag leaves the output Editable unchanged for
 * every tag it receives.
 */
package jalrozo.hzy.app.html

import android.app.Activity
import android.text.Editable
import android.text.Html
import android.widget.TextView
import org.xml.sax.XMLReader

/**
 * html中的自定义标签：这里只显示标准标签，其余标签的文字原样保留
 */
class MyTagHandler(activity: Activity, textView: TextView) : Html.TagHandler {
    override fun handleTag(opening: Boolean, tag: String?, output: Editable?, xmlReader: XMLReader?) {
    }
}
