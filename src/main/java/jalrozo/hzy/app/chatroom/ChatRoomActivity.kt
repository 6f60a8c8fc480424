/*
 * Starts a ChatTempActivity subclass labelled "聊天室", passing the room id and room type as intent
 * extras.
 */
package jalrozo.hzy.app.chatroom

import android.app.Activity
import android.content.Intent
import jalrozo.hzy.app.custom.ChatTempActivity

/**
 * 聊天室：应用里没有聊天室，只显示占位页面
 */
class ChatRoomActivity : ChatTempActivity() {

    companion object {
        fun newInstance(mContext: Activity, chatRoomId: Int, entryType: Int, chatRoomType: Int) {
            mContext.startActivity(Intent(mContext, ChatRoomActivity::class.java)
                    .putExtra("text", "聊天室")
                    .putExtra("chatRoomId", chatRoomId)
                    .putExtra("chatRoomType", chatRoomType))
        }
    }
}
