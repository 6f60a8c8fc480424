/*
 * Answers an exchange request through requestSendJiaohuanWxInfo: dismiss sends status 2, and
 * confirm sends status 1 with the entered text in jiaohuanValue.
 */
package jalrozo.hzy.app.custom

import hzy.app.networklibrary.basbean.ChatInfoExtBean
import hzy.app.networklibrary.base.BaseDialogFragment

/**
 * 类描述: 交换请求的回复, 取消时状态为2, 确认时状态为1并带上输入内容
 */
public class ExchangeWxDismissListener(
    private val info: Any,
    private val chatActivity: ChatActivityCustom
) :
    BaseDialogFragment.OnDismissListener {

    override fun onDismissClick() {
        var bean = ChatInfoExtBean()
        // info must be a ChatInfoExtBean or the cast throws ClassCastException; only its
        // jiaohuanValueFachu is carried over.
        bean.jiaohuanValueFachu = (info as ChatInfoExtBean).jiaohuanValueFachu
        bean.jiaohuanStatus = 2
        chatActivity.requestSendJiaohuanWxInfo(bean)
    }

    override fun onConfirmClick(content: String) {
        var bean = ChatInfoExtBean()
        bean.jiaohuanStatus = 1
        bean.jiaohuanValueFachu = (info as ChatInfoExtBean).jiaohuanValueFachu
        bean.jiaohuanValue = content
        chatActivity.requestSendJiaohuanWxInfo(bean)
    }

}
