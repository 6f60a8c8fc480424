/*
 * Reacts when the expand/collapse button of the post's ExpandTextView is pressed. It stores the
 * new state on info and, if the post has @-mentions, rebuilds the content_text text so each
 * mention is styled with main_color again. Tag clicks do nothing.
 */
package jalrozo.hzy.app.faxian

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.view.expandtextview.ExpandTextView

import jalrozo.hzy.app.R

class DongtaiInfoActivityInitViewData5Listener(
    private val info: DataInfoBean,
    private val activity: DongtaiInfoActivity,
    private val eventType: String
) : ExpandTextView.OnButtonClickListener {
    override fun onButtonClick(isExpand: Boolean) {
        LogUtil.show("===isExpand:$isExpand========", "isExpand")
        info.isExpand = isExpand
        // With no mentions, the text shown is left untouched.
        if (info.atInfo.isNotEmpty()) {
            val atNames = ArrayList<String>()
            val atIds = ArrayList<Int>()
            // Names and ids are added together, so index i in both arrays is the same user; two
            // mentions give two-element arrays.
            info.atInfo.forEach { at ->
                atNames.add("@${at.userInfo.realNickname}")
                atIds.add(at.userInfo.userId)
            }
            val atNameA = atNames.toTypedArray()
            val atIdA = atIds.toTypedArray()
            // The text currently shown is passed back in, so the styling is applied to whatever
            // the view holds after the toggle.
            activity.findViewById<ExpandTextView>(R.id.content_text).text =
                AppUtil.putStrMultiAte(
                    activity.findViewById<ExpandTextView>(R.id.content_text),
                    activity.mContext,
                    atNameA,
                    atIdA,
                    activity.findViewById<ExpandTextView>(R.id.content_text).text,
                    eventType,
                    R.color.main_color
                )
        }
    }

    override fun onClickTag(objectId: Int, url: String?) {

    }
}
