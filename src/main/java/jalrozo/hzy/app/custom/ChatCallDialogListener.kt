/*
 * Turns a dialog's confirm choice into a launch of ChatCallInfoActivity for this conversation and
 * partner; conversationId must parse as an Int.
 */
package jalrozo.hzy.app.custom

import hzy.app.networklibrary.base.BaseDialogFragment
import jalrozo.hzy.app.chatcall.ChatCallInfoActivity

class ChatCallDialogListener(val chatActivity: ChatActivityCustom):BaseDialogFragment.OnDismissListener{
    override fun onConfirmClick(which: Int) {
        when(which){
            // Choice 1 passes 2 as the last argument and choice 2 passes 0; any other value opens
            // nothing.
            1->ChatCallInfoActivity.newInstance(chatActivity.mContext,chatActivity.conversationId.toInt(),chatActivity.toUserInfo,2)
            2-> ChatCallInfoActivity.newInstance(chatActivity.mContext,chatActivity.conversationId.toInt(),chatActivity.toUserInfo,0)
        }
    }
}
