/*
 * Reacts to the outcome of a permission request for ChatGroupActivityCustom. When permission is
 * granted, it toggles the input bar between voice and text mode, reading the selected state of
 * yuyin_img as the current mode. When it is denied, with or without the ask-again option, it shows
 * the same permission dialog with the luyin_quanxian_tip text.
 */
package jalrozo.hzy.app.custom

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import hzy.app.chatlibrary.record.AudioRecorderButton
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EditTextUtil
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.view.MsgEditText
import jalrozo.hzy.app.R

class ChatGroupActivityCustomVoicePermission(private val activity: ChatGroupActivityCustom) : BasePermission {
    override fun grantPermission(name: String) {
        // add_img and jianpan_emoji_img are deselected in both branches, so afterwards only
        // yuyin_img can be selected.
        activity.findViewById<ImageButton>(R.id.add_img).isSelected = false
        activity.findViewById<ImageButton>(R.id.jianpan_emoji_img).isSelected = false
        // A selected yuyin_img means voice mode is on. This branch switches back to text input,
        // shows the keyboard on chat_edit and then calls isShowFasongText.
        if (activity.findViewById<ImageButton>(R.id.yuyin_img).isSelected) {
            activity.findViewById<ImageButton>(R.id.yuyin_img).isSelected = false
            activity.findViewById<AudioRecorderButton>(R.id.voice_text).visibility = View.GONE
            activity.findViewById<MsgEditText>(R.id.chat_edit).visibility = View.VISIBLE
            activity.findViewById<LinearLayout>(R.id.chat_edit_layout).visibility = View.VISIBLE
            activity.setHeightEmoji()
            // flAction becomes INVISIBLE only after 300 ms, so it stays on screen until then and
            // keeps its layout space afterwards.
            activity.findViewById<FrameLayout>(R.id.flAction).postDelayed({
                activity.findViewById<FrameLayout>(R.id.flAction).visibility = View.INVISIBLE
            }, 300)
            EditTextUtil.showSoft(activity.mContext, activity.findViewById<MsgEditText>(R.id.chat_edit))
            activity.isShowFasongText()
        } else {
            // Entering voice mode: the recorder replaces chat_edit, both helpers hide the
            // keyboard, and flAction is set to GONE after 300 ms, which frees its layout space.
            activity.findViewById<ImageButton>(R.id.yuyin_img).isSelected = true
            activity.findViewById<AudioRecorderButton>(R.id.voice_text).visibility = View.VISIBLE
            EditTextUtil.hideSoft(activity.mContext, activity.findViewById<MsgEditText>(R.id.chat_edit))
            AppUtil.hideInput(activity)
            activity.findViewById<MsgEditText>(R.id.chat_edit).visibility = View.GONE
            activity.findViewById<LinearLayout>(R.id.chat_edit_layout).visibility = View.GONE
            activity.findViewById<FrameLayout>(R.id.flAction).postDelayed({
                activity.findViewById<FrameLayout>(R.id.flAction).visibility = View.GONE
            }, 300)
        }
    }

    override fun deniedAskPermission(name: String) {
        // Both denial callbacks show the same dialog, so a plain denial and one with asking
        // disabled look identical to the user.
        PermissionUtil.showPermissionDialog(activity.mContext, activity.mContext.getString(R.string.luyin_quanxian_tip))
    }

    override fun deniedNoAskPermission(name: String) {
        PermissionUtil.showPermissionDialog(activity.mContext, activity.mContext.getString(R.string.luyin_quanxian_tip))
    }

}
