/*
 * Expand and collapse listener for one list item's ExpandTextView. On each toggle it saves the new
 * state on the bean. If the post has @ mentions, it rebuilds the mention styling on the content
 * text from atInfo.
 */
package jalrozo.hzy.app.faxian

import android.view.View

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.expandtextview.ExpandTextView

import jalrozo.hzy.app.R

/**
 * 列表条目的展开/收起：记下展开状态，并给新显示的文字重新加上@的人
 */
class DongtaiButtonClickListener(
    private val data: DataInfoBean,
    private val itemView: View,
    private val fragment: DongtaiListFragment,
    private val eventType: String
) : ExpandTextView.OnButtonClickListener {

    override fun onButtonClick(isExpand: Boolean) {
        data.isExpand = isExpand
        // Posts without mentions only record the state, and their text is left as ExpandTextView
        // set it.
        if (data.atInfo.isNotEmpty()) {
            val keys = ArrayList<String>()
            val ids = ArrayList<Int>()
            // keys and ids stay index-aligned, so the n-th @name maps to the n-th userId.
            for (at in data.atInfo) {
                keys.add("@" + at.userInfo.realNickname)
                ids.add(at.userInfo.userId)
            }
            val contentText = itemView.findViewById<ExpandTextView>(R.id.content_text)
            // The text now on screen after the toggle is the input, with main_color passed for the
            // mentions.
            contentText.text = AppUtil.putStrMultiAte(
                contentText, fragment.mContext, keys.toTypedArray(), ids.toTypedArray(),
                contentText.text, eventType, R.color.main_color
            )
        }
    }

    override fun onClickTag(objectId: Int, url: String?) {
    }
}
