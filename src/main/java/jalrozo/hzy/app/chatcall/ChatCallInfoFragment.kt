/*
 * TempFragment subclass whose nested SendChatInfoEvent carries one ChatInfoBean, which stays null
 * until a sender sets data.
 */
package jalrozo.hzy.app.chatcall

import hzy.app.networklibrary.basbean.ChatInfoBean
import jalrozo.hzy.app.base.TempFragment

/**
 * 通话页面的内容：应用里没有通话，只用到通话结束时发给聊天页面的通话记录事件
 */
class ChatCallInfoFragment : TempFragment() {

    /**
     * 通话结束：data为要显示在聊天里的通话记录
     */
    class SendChatInfoEvent {
        var data: ChatInfoBean? = null
    }
}
