/*
 * Toggles the chat input between voice recording and keyboard typing once the recording permission
 * is granted, and shows the luyin_quanxian_tip dialog when it is denied. The selected state of
 * yuyin_img is the only mode flag, so each grant flips the mode. Every view is looked up again on
 * ChatActivityCustom for each use.
 */
package jalrozo.hzy.app.custom

import android.app.Activity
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
import hzy.app.networklibrary.view.TextViewApp

import jalrozo.hzy.app.R

/**
 * 类描述: 语音权限处理
 */
public class ChatPermissionListener(private val chatActivity: ChatActivityCustom) :
    BasePermission {
    /**
     * The permission name is ignored, and every grant flips the mode, so two grants in a row
     * restore the starting layout.
     */
    override fun grantPermission(name: String) {
        // Both panel buttons are cleared in either direction, so neither stays marked after a mode
        // switch.
        chatActivity.findViewById<ImageButton>(R.id.add_img).isSelected = false
        chatActivity.findViewById<ImageButton>(R.id.jianpan_emoji_img).isSelected = false

        // A selected yuyin_img means voice mode is showing, so this branch returns to the text
        // editor.
        if (chatActivity.findViewById<ImageButton>(R.id.yuyin_img).isSelected) {
            //变为键盘
            chatActivity.findViewById<ImageButton>(R.id.yuyin_img).isSelected = false
            chatActivity.findViewById<AudioRecorderButton>(R.id.voice_text).setVisibility(View.GONE)
            chatActivity.findViewById<MsgEditText>(R.id.chat_edit).setVisibility(View.VISIBLE)
            chatActivity.findViewById<LinearLayout>(R.id.chat_edit_layout).setVisibility(View.VISIBLE)
            chatActivity.setHeightEmoji()
            // flAction is hidden 300 ms after the keyboard is requested, and as INVISIBLE it keeps
            // its space, unlike the GONE in the voice branch.
            chatActivity.findViewById<FrameLayout>(R.id.flAction).postDelayed(
                { chatActivity.findViewById<FrameLayout>(R.id.flAction).setVisibility(View.INVISIBLE) },
                300
            )
            EditTextUtil.showSoft(chatActivity.mContext, chatActivity.findViewById<MsgEditText>(R.id.chat_edit))
            chatActivity.isShowFasongText()
        } else {
            // Selecting yuyin_img here makes the next grant take the keyboard branch.
            chatActivity.findViewById<ImageButton>(R.id.yuyin_img).isSelected = true
            //变为语音
            chatActivity.findViewById<AudioRecorderButton>(R.id.voice_text).setVisibility(View.VISIBLE)
            // The keyboard is closed by two separate helpers before the edit views are removed.
            EditTextUtil.hideSoft(chatActivity.mContext, chatActivity.findViewById<MsgEditText>(R.id.chat_edit))
            AppUtil.hideInput(chatActivity)
            chatActivity.findViewById<MsgEditText>(R.id.chat_edit).setVisibility(View.GONE)
            chatActivity.findViewById<LinearLayout>(R.id.chat_edit_layout).setVisibility(View.GONE)
            chatActivity.findViewById<FrameLayout>(R.id.flAction).postDelayed(
                { chatActivity.findViewById<FrameLayout>(R.id.flAction).setVisibility(View.GONE) },
                300
            )

            // Only when fasong_text is visible is it swapped for changyuyu_text and add_img made
            // fully opaque again; otherwise these views keep their state.
            if(chatActivity.findViewById<TextViewApp>(R.id.fasong_text).visibility == View.VISIBLE){
                chatActivity.findViewById<TextViewApp>(R.id.fasong_text).visibility = View.GONE
                chatActivity.findViewById<TextViewApp>(R.id.changyuyu_text).visibility = View.VISIBLE
                chatActivity.findViewById<ImageButton>(R.id.add_img).alpha = 1f
            }
        }
    }

    /**
     * Both denial callbacks show the same dialog, and the cast throws ClassCastException if
     * mContext is not an Activity.
     */
    override fun deniedAskPermission(name: String) {
        PermissionUtil.showPermissionDialog(
            chatActivity.mContext as Activity, chatActivity.mContext.getString(R.string.luyin_quanxian_tip)
        )
    }

    override fun deniedNoAskPermission(name: String) {
        PermissionUtil.showPermissionDialog(
            chatActivity.mContext as Activity, chatActivity.mContext.getString(R.string.luyin_quanxian_tip)
        )
    }

}
