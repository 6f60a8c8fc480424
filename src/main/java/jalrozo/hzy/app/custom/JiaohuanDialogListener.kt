/*
 * Answers a request shown in a dialog by sending a fresh ChatInfoExtBean through the activity. It
 * carries over jiaohuanValueFachu from info, which must be a ChatInfoExtBean.
 */
package jalrozo.hzy.app.custom

import hzy.app.networklibrary.basbean.ChatInfoExtBean
import hzy.app.networklibrary.base.BaseDialogFragment

class JiaohuanDialogListener(val info: Any, val chatActivity: ChatActivityCustom):BaseDialogFragment.OnDismissListener{
    override fun onDismissClick() {//拒绝
        var bean = ChatInfoExtBean()
        bean.jiaohuanStatus = 2
        // Status 2 is sent without any jiaohuanValue.
        bean.jiaohuanValueFachu = (info as ChatInfoExtBean).jiaohuanValueFachu
        chatActivity.requestSendJiaohuanDhInfo(bean)
    }

    override fun onConfirmClick(content: String) {//        接受
        var bean = ChatInfoExtBean()
        bean.jiaohuanStatus = 1
        bean.jiaohuanValueFachu = (info as ChatInfoExtBean).jiaohuanValueFachu
        // Status 1 also carries the dialog's text.
        bean.jiaohuanValue = content
        chatActivity.requestSendJiaohuanDhInfo(bean)
    }
}
