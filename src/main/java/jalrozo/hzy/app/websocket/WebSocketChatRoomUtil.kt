/*
 * Exposes the chat-room connection through getInstance, which returns the private, never-assigned
 * instance, so callers get null.
 */
package jalrozo.hzy.app.websocket

/**
 * 聊天室长连接。应用里没有进入聊天室的页面，所以不会建立连接
 */
class WebSocketChatRoomUtil {
    fun closeConnect() {
    }

    companion object {
        private var instance: WebSocketChatRoomUtil? = null

        fun getInstance(): WebSocketChatRoomUtil? = instance
    }
}
