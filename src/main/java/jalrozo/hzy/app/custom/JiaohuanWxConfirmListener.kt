/*
 * Passes the text confirmed in a dialog to the chat activity as the outgoing value of a WeChat
 * exchange request, wrapped in a new ChatInfoExtBean with no other fields set.
 */
package jalrozo.hzy.app.custom

import hzy.app.networklibrary.basbean.ChatInfoExtBean
import hzy.app.networklibrary.base.BaseDialogFragment

class JiaohuanWxConfirmListener(private val chatActivity: ChatActivityCustom) : BaseDialogFragment.OnDismissListener {
    override fun onConfirmClick(content: String) {
        val beanData = ChatInfoExtBean()
        beanData.jiaohuanValueFachu = content//发出微信
        chatActivity.requestSendJiaohuanWxInfo(beanData)//交换微信
    }
}
