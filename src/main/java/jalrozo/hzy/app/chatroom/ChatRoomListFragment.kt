/*
 * TempFragment subclass whose newInstance stores entryType, isShowTitle and the label "房间" in its
 * arguments. The label is shown through TempFragment's "text" key.
 */
package jalrozo.hzy.app.chatroom

import android.os.Bundle
import jalrozo.hzy.app.base.TempFragment

/**
 * 房间列表：应用里没有聊天室，搜索房间时只显示占位页面
 */
class ChatRoomListFragment : TempFragment() {

    companion object {
        fun newInstance(entryType: Int, isShowTitle: Boolean = true): ChatRoomListFragment {
            return ChatRoomListFragment().apply {
                arguments = Bundle().apply {
                    putInt("entryType", entryType)
                    putBoolean("isShowTitle", isShowTitle)
                    putString("text", "房间")
                }
            }
        }
    }
}
