package jalrozo.hzy.app.websocket

/**
 * 私信长连接收到的消息，所有页面接收
 */
class WebSocketAllEvent(val message: String?)
