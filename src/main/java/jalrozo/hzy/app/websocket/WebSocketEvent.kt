package jalrozo.hzy.app.websocket

/**
 * 私信长连接收到的消息，聊天页面和会话列表接收
 */
class WebSocketEvent(val message: String?)
