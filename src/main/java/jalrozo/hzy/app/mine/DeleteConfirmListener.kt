/*
 * Clears the voice signature once the delete prompt is confirmed. It resets the activity's stored
 * signature and its three duration counters, stops the voice timer helper, blanks the signature
 * text, restores the prompt text and hides the delete hint.
 */
package jalrozo.hzy.app.mine

import android.view.View

import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.view.TextViewApp

import jalrozo.hzy.app.R

/**
 * 完善个人信息-语音签名删除提示事件辅助类
 */
class DeleteConfirmListener(private val activity: UpdateUserInfoActivity) : BaseDialogFragment.OnDismissListener {
    override fun onConfirmClick() {
        activity.voiceSign = ""
        activity.voiceSignDuration = 0
        activity.voiceDurationTemp = 0
        activity.voiceDurationReal = 0
        activity.cancelTimerVoiceUtil()
        activity.findViewById<TextViewApp>(R.id.yuyin_text).text = ""
        activity.findViewById<TextViewApp>(R.id.yuyin_tip_text).text = "添加语音签名，让你更受关注"
        activity.findViewById<TextViewApp>(R.id.delete_tip_text).visibility = View.GONE
    }
}
