/*
 * Gold red-packet composer. The send button parses the entered amount and rejects anything that is
 * not positive. It then posts a SendHongbaoEvent over EventBus instead of calling a listener, and
 * dismisses.
 */
package jalrozo.hzy.app.custom

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import hzy.app.networklibrary.basbean.RedPacketInfo
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.TextViewApp
import jalrozo.hzy.app.R

/**
 * 发金币红包：输入金币数，以SendHongbaoEvent交给打开它的聊天页面（evenType为页面的hashCode）发送
 */
class JinliRedPacketDialogFragment : BaseDialogFragment() {

    override fun getLayoutId(): Int = R.layout.custom_fragment_dialog_red_packet

    override fun getEmptyLayout(): View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        mView.findViewById<TextViewApp>(R.id.cancel_text_red_packet).setOnClickListener {
            dismiss()
        }
        mView.findViewById<TextViewApp>(R.id.send_text_red_packet).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Blank or unparseable text becomes 0.0 and is rejected below. For example, "" and
            // "abc" both give 0.0, while "5" gives 5.0.
            val money = mView.findViewById<EditTextApp>(R.id.money_edit_red_packet).text.toString().toDoubleOrNull() ?: 0.0
            // The same check also rejects negative amounts such as -3.
            if (money <= 0) {
                mContext.showToastCenterText("请输入金币数")
                return@setOnClickListener
            }
            val event = ChatActivityCustom.SendHongbaoEvent()
            event.info = RedPacketInfo().apply { this.money = money }
            event.type = 0
            // The tag is the hashCode of this particular host context instance, so it ties the
            // event to the page instance that opened the dialog, not to the chat in general.
            event.evenType = mContext.hashCode().toString()
            EventBusUtil.post(event)
            // The dialog closes only after the event has been posted.
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Uses the same centred sizing as the exchange dialog, four fifths of the display width.
        setDialogHeight(LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER, AppUtil.getDisplayW() * 4 / 5, android.R.style.Animation_Dialog)
    }
}
