/*
 * Wraps the confirmed dialog text as jiaohuanValueFachu in a new ChatInfoExtBean and passes it to
 * requestSendJiaohuanDhInfo.
 */
package jalrozo.hzy.app.custom

import hzy.app.networklibrary.basbean.ChatInfoExtBean
import hzy.app.networklibrary.base.BaseDialogFragment

/**
 * 类描述: 确认后把输入内容作为交换值发出
 */
public class ExchangeDhConfirmListener(private val chatActivity: ChatActivityCustom) :
    BaseDialogFragment.OnDismissListener {
    override fun onConfirmClick(content: String) {
        var bean = ChatInfoExtBean()
        bean.jiaohuanValueFachu = content
        chatActivity.requestSendJiaohuanDhInfo(bean)
    }

}
