/*
 * Opens ChatCallInfoActivity for the chat activity's current conversation and peer user when a
 * dialog is confirmed.
 */
package jalrozo.hzy.app.custom

import hzy.app.networklibrary.base.BaseDialogFragment

import jalrozo.hzy.app.chatcall.ChatCallInfoActivity

class ChatCallListener(private val chatActivity: ChatActivityCustom) : BaseDialogFragment.OnDismissListener {
    override fun onConfirmClick(tag: Int) {
        // Tag 1 passes 2 as the last argument and tag 2 passes 0; any other tag matches no branch
        // and opens nothing.
        when (tag) {
            1 ->
                ChatCallInfoActivity.newInstance(
                    chatActivity.mContext,
                    chatActivity.conversationId.toInt(),
                    chatActivity.toUserInfo,
                    2)
            2 ->
                ChatCallInfoActivity.newInstance(
                    chatActivity.mContext,
                    chatActivity.conversationId.toInt(),
                    chatActivity.toUserInfo,
                    0)
        }
    }
}
