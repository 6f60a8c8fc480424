package jalrozo.hzy.app.custom

import android.Manifest
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import hzy.app.chatlibrary.chat.EmojiFragment
import hzy.app.chatlibrary.record.AudioRecorderButton
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EditTextUtil
import hzy.app.networklibrary.util.keyboard.KeyboardHeightProvider
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.MsgEditText
import hzy.app.networklibrary.view.TextViewApp
import jalrozo.hzy.app.R
import jalrozo.hzy.app.base.AppBaseActivity
import jalrozo.hzy.app.chatroom.ChatRoomActivity
import jalrozo.hzy.app.mine.UserInfoActivity
import jalrozo.hzy.app.util.ModuleUtil

/**
 * Coordinates the input bar's panels: add_img and jianpan_emoji_img are selected while their panel
 * in flAction is open, and yuyin_img while voice input is active. Handlers clear the other buttons
 * before changing panels so only one stays marked.
 */
class ChatActivityCustom : AppBaseActivity(), KeyboardHeightProvider.KeyboardHeightObserver {
    internal var conversationId: String = ""

    private var mFragment: EmojiFragment? = null
    /**
     * Stay 0.0 until assigned and are passed unchanged to the voice/video dialog.
     */
    private var videoMinutesGold: Double = 0.toDouble()
    private var voiceMinutesGold: Double = 0.toDouble()
    internal var toUserInfo: PersonInfoBean? = null

    private fun openGiftDialog(activity: ChatActivityCustom) {
        activity.sendGiftDialog()
    }

    private fun showAddPanel(activity: ChatActivityCustom) {
        activity.findViewById<ImageButton>(R.id.add_img).isSelected = true
        activity.setHeightEmoji(AppUtil.dp2px(110f))
        activity.findViewById<FrameLayout>(R.id.flAction).visibility = View.VISIBLE
        AppUtil.hideInput(activity)
        if (activity.mFragment == null || activity.mFragment?.getShipinVisibility() != View.VISIBLE) {
            activity.mFragment?.setShiPinLayoutVisible()
        }
    }

    /**
     * The selected state of add_img decides the direction. When selected, the panel closes and the
     * keyboard opens; otherwise the panel opens at 110 dp and the keyboard is hidden.
     */
    private fun toggleAddPanel(custom: ChatActivityCustom, view: View) {
        custom.findViewById<ImageButton>(R.id.yuyin_img).isSelected = false
        custom.findViewById<ImageButton>(R.id.jianpan_emoji_img).isSelected = false
        custom.isShowFasongText()

        if (custom.findViewById<ImageButton>(R.id.add_img).isSelected) {
            custom.findViewById<ImageButton>(R.id.add_img).isSelected = false
            custom.setHeightEmoji(AppUtil.dp2px(110f))
            // flAction is hidden 300 ms after the keyboard is requested, not at once. INVISIBLE
            // keeps its layout space, unlike GONE.
            custom.findViewById<FrameLayout>(R.id.flAction).postDelayed({ custom.findViewById<FrameLayout>(R.id.flAction).visibility = View.INVISIBLE }, 300)
            EditTextUtil.showSoft(custom.mContext, custom.findViewById(R.id.chat_edit))
        } else {
            custom.findViewById<ImageButton>(R.id.add_img).isSelected = true
            custom.setHeightEmoji(AppUtil.dp2px(110f))
            custom.findViewById<FrameLayout>(R.id.flAction).visibility = View.VISIBLE
            AppUtil.hideInput(custom)

            if (custom.mFragment == null || custom.mFragment?.getShipinVisibility() != View.VISIBLE) {
                custom.mFragment?.setShiPinLayoutVisible()
            }
        }
    }

    /**
     * Same toggle as the add panel, but it uses the default setHeightEmoji() height and hides the
     * video row in the fragment instead of showing it.
     */
    private fun toggleEmojiPanel(custom: ChatActivityCustom, view: View) {
        custom.findViewById<ImageButton>(R.id.yuyin_img).isSelected = false
        custom.isShowFasongText()
        custom.findViewById<ImageButton>(R.id.add_img).isSelected = false
        if (custom.findViewById<ImageButton>(R.id.jianpan_emoji_img).isSelected) {
            custom.findViewById<ImageButton>(R.id.jianpan_emoji_img).isSelected = false
            custom.setHeightEmoji()
            custom.findViewById<FrameLayout>(R.id.flAction).postDelayed({ custom.findViewById<FrameLayout>(R.id.flAction).visibility = View.INVISIBLE }, 300)
            EditTextUtil.showSoft(custom.mContext, custom.findViewById(R.id.chat_edit))
        } else {
            custom.findViewById<ImageButton>(R.id.jianpan_emoji_img).isSelected = true
            custom.setHeightEmoji()
            custom.findViewById<FrameLayout>(R.id.flAction).visibility = View.VISIBLE
            EditTextUtil.hideSoft(custom.mContext, custom.findViewById<MsgEditText>(R.id.chat_edit))
            AppUtil.hideInput(custom)
            custom.mFragment?.setShipinLayoutGone()
        }
    }

    private fun requestVoicePermission(activity: ChatActivityCustom, view: View) {
        if (activity.isNeedRenzheng()) {
            return
        }
        // Runs only when isNeedRenzheng() returns false; the callback receives the RECORD_AUDIO
        // result.
        ModuleUtil.requestPermissions(activity.mContext, voicePermissionCallback(activity), "发送语音，需要访问 \"麦克风权限\"", Manifest.permission.RECORD_AUDIO)
    }

    /**
     * Switches from voice to text input by hiding the record button and showing the edit field,
     * then reopens the keyboard.
     */
    private fun showTextInput(custom: ChatActivityCustom, view: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        custom.findViewById<TextViewApp>(R.id.lianxi_kefu_tip_text).visibility = View.GONE
        custom.findViewById<LinearLayout>(R.id.pinglun_text_layout).visibility = View.VISIBLE
        custom.findViewById<ImageButton>(R.id.yuyin_img).isSelected = false
        custom.findViewById<AudioRecorderButton>(R.id.voice_text).visibility = View.GONE
        custom.findViewById<MsgEditText>(R.id.chat_edit).visibility = View.VISIBLE
        custom.findViewById<LinearLayout>(R.id.chat_edit_layout).visibility = View.VISIBLE
        custom.setHeightEmoji()
        custom.findViewById<FrameLayout>(R.id.flAction).postDelayed({ custom.findViewById<FrameLayout>(R.id.flAction).visibility = View.INVISIBLE }, 300)
        EditTextUtil.showSoft(custom.mContext, custom.findViewById(R.id.chat_edit))
        custom.isShowFasongText()
    }

    private fun openUserInfo(activity: ChatActivityCustom, view: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        AppUtil.hideInput(activity)
        if (activity.findViewById<FrameLayout>(R.id.flAction).visibility != View.VISIBLE) {
            activity.findViewById<FrameLayout>(R.id.flAction).visibility = View.GONE
            activity.findViewById<ImageButton>(R.id.jianpan_emoji_img).isSelected = false
            activity.findViewById<ImageButton>(R.id.add_img).isSelected = false
        }
        // conversationId must hold a decimal integer here; otherwise toInt() throws
        // NumberFormatException.
        UserInfoActivity.newInstance(activity.mContext, activity.conversationId.toInt())
    }

    private fun onRefresh(activity: ChatActivityCustom, layout: RefreshLayout) {
        activity.requestChatList(false)
    }

    private fun onLoadMore(activity: ChatActivityCustom, layout: RefreshLayout) {
        activity.requestChatList(false)
    }

    /**
     * Returns false so the touch still reaches the view beneath; only ACTION_DOWN clears focus and
     * schedules the panel hide.
     */
    private fun onMessageListTouch(custom: ChatActivityCustom, view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            custom.mContext.window.decorView.clearFocus()
            custom.findViewById<FrameLayout>(R.id.flAction).postDelayed({ custom.findViewById<FrameLayout>(R.id.flAction).visibility = View.INVISIBLE }, 300)
            EditTextUtil.showSoft(custom.mContext, custom.findViewById(R.id.chat_edit))
        }
        return false
    }

    private fun showCommonPhrases(activity: ChatActivityCustom, view: View) {
        activity.findViewById<ImageButton>(R.id.yuyin_img).isSelected = false
        activity.findViewById<ImageButton>(R.id.add_img).isSelected = false
        activity.findViewById<TextViewApp>(R.id.changyuyu_text).visibility = View.GONE
        activity.findViewById<ImageView>(R.id.changyongyu_tip_img).visibility = View.VISIBLE
        activity.setHeightEmoji()
        activity.findViewById<FrameLayout>(R.id.flAction).visibility = View.VISIBLE
        AppUtil.hideInput(activity)
        activity.mFragment?.setChangyongyuLayoutVisible()
    }

    /**
     * The mode comes from the label's current text. While it reads exactly "常用语", a tap opens the
     * phrase panel; any other text makes the tap send the edit field's content. Changing that
     * label string changes this behaviour.
     */
    private fun sendOrTogglePhrase(activity: ChatActivityCustom, view: View) {
        if (activity.findViewById<TextViewApp>(R.id.changyuyu_text).text.toString() == "常用语") {
            activity.findViewById<ImageButton>(R.id.yuyin_img).isSelected = false
            activity.findViewById<ImageButton>(R.id.add_img).isSelected = false
            activity.findViewById<TextViewApp>(R.id.changyuyu_text).visibility = View.GONE
            activity.findViewById<ImageView>(R.id.changyongyu_tip_img).visibility = View.VISIBLE
            activity.setHeightEmoji()
            activity.findViewById<FrameLayout>(R.id.flAction).visibility = View.VISIBLE
            AppUtil.hideInput(activity)
            activity.mFragment?.setChangyongyuLayoutVisible()
        } else {
            if (AppUtil.isFastClick()) {
                return
            }
            if (activity.isNeedRenzheng()) {
                return
            }
            // Empty input shows a toast and sends nothing. Whitespace-only text is not empty and
            // is sent.
            if (TextUtils.isEmpty(activity.findViewById<MsgEditText>(R.id.chat_edit).text.toString())) {
                activity.showToast(activity.getString(R.string.chat_fasong_tip_text))
                return
            }
            activity.requestSendText(activity.findViewById<MsgEditText>(R.id.chat_edit).text.toString())
        }
    }

    /**
     * Checks run in the order debounce, isNeedRenzheng(), empty text, so a rapid second tap never
     * reaches the send request.
     */
    private fun sendTextMessage(activity: ChatActivityCustom, view: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        if (activity.isNeedRenzheng()) {
            return
        }
        if (TextUtils.isEmpty(activity.findViewById<MsgEditText>(R.id.chat_edit).text.toString())) {
            activity.showToast(activity.getString(R.string.chat_fasong_tip_text))
            return
        }
        activity.requestSendText(activity.findViewById<MsgEditText>(R.id.chat_edit).text.toString())
    }

    /**
     * Returns from the phrase panel to the keyboard and restores the text label that
     * sendOrTogglePhrase checks.
     */
    private fun showCommonPhraseList(custom: ChatActivityCustom, view: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        custom.findViewById<ImageButton>(R.id.yuyin_img).isSelected = false
        custom.findViewById<ImageButton>(R.id.add_img).isSelected = false
        custom.setHeightEmoji()
        custom.findViewById<FrameLayout>(R.id.flAction).postDelayed({ custom.findViewById<FrameLayout>(R.id.flAction).visibility = View.INVISIBLE }, 300)
        EditTextUtil.showSoft(custom.mContext, custom.findViewById(R.id.chat_edit))
        custom.findViewById<TextViewApp>(R.id.changyuyu_text).visibility = View.VISIBLE
        custom.findViewById<ImageView>(R.id.changyongyu_tip_img).visibility = View.GONE
    }

    private fun onBothSelectorClick(activity: ChatActivityCustom, view: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        activity.initBothSelector()
    }

    /**
     * 红包
     */
    private fun onRedPacketClick(activity: ChatActivityCustom, view: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        FahongbaoActivity.newInstance(activity.mContext, activity.conversationId, activity.mContext.hashCode().toString())
    }


    /**
     * Only consumes the debounce window; the tap has no other effect.
     */
    private fun onEmptyClick(view: View) {   //空处理
        if (AppUtil.isFastClick()) {
            return
        }
    }

    private fun onYuyinshipinClick(activity: ChatActivityCustom, view: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        // The dialog receives the gold values as they are at tap time, and chatDismissListener is
        // attached before show().
        val fragment = ChatYuyinshipinDialogFragment.newInstance(activity.videoMinutesGold, activity.voiceMinutesGold, activity.toUserInfo)
        fragment.setMOnDismissListener(chatDismissListener(activity))
        val supportFragmentManager = activity.mContext.supportFragmentManager
        // The class name is the fragment tag.
        fragment.show(supportFragmentManager, ChatYuyinshipinDialogFragment::class.java.name)
    }

    private fun onGiftClick(activity: ChatActivityCustom, view: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        activity.sendGiftDialog()
    }

    /**
     * On ACTION_MOVE, pending refresh and load-more indicators are ended and the keyboard and
     * panel are closed. It returns false so the list still scrolls.
     */
    private fun onListTouch(activity: ChatActivityCustom, view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_MOVE) {
            activity.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
            activity.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore()
            AppUtil.hideInput(activity)
            activity.findViewById<FrameLayout>(R.id.flAction).visibility = View.GONE
            activity.findViewById<ImageButton>(R.id.jianpan_emoji_img).isSelected = false
            activity.findViewById<ImageButton>(R.id.add_img).isSelected = false
        }
        return false
    }

    private fun requestIsNeedPassword(info: DataInfoBean) {
        ChatRoomActivity.newInstance(mContext, info.chatRoomId, 0, info.chatRoomType)
    }

}
