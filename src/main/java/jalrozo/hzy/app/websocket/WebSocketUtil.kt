/*
 * Keeps at most one OkHttp WebSocket per instance and relays each text frame to the main thread as
 * two EventBus events carrying the same string. A failure or close callback goes through reconnect
 * on the main thread. reconnect reacts only to the current socket, and unless the stored close
 * flag is set it calls connect again after 5 s. closeConnect cancels everything queued on the
 * handler and clears the field, so a late callback from the old socket no longer matches and
 * triggers no reconnect.
 */
package jalrozo.hzy.app.websocket

import android.content.Context
import android.os.Handler
import android.os.Looper
import hzy.app.networklibrary.base.HttpClient
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.getCloseWebSocketFromMainAct
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * 私信长连接：收到的消息在主线程以WebSocketEvent（聊天页面、会话列表）和WebSocketAllEvent（所有页面）发出；断开后除非主动关闭，5秒后重连
 */
class WebSocketUtil(private val context: Context) {

    private val client = OkHttpClient()
    private val handler = Handler(Looper.getMainLooper())
    private var webSocket: WebSocket? = null

    fun connect() {
        // A second connect while a socket is open or still connecting is a no-op; reconnect must
        // clear the field first.
        if (webSocket != null) {
            return
        }
        val request = Request.Builder().url(HttpClient.getWebSocketUrl()).build()
        webSocket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                // OkHttp calls the listener on its own thread, so the posts are moved to the main
                // looper; WebSocketEvent goes out before WebSocketAllEvent.
                handler.post {
                    EventBusUtil.post(WebSocketEvent(text))
                    EventBusUtil.post(WebSocketAllEvent(text))
                }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                LogUtil.show("websocket onFailure:" + t.message, "WebSocketUtil")
                handler.post { reconnect(webSocket) }
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                handler.post { reconnect(webSocket) }
            }
        })
    }

    private fun reconnect(closed: WebSocket) {
        // Ignores callbacks from a socket that is no longer current, such as one already dropped
        // by closeConnect, so no stale reconnect is scheduled.
        if (webSocket != closed) {
            return
        }
        webSocket = null
        if (!getCloseWebSocketFromMainAct(context)) {
            handler.postDelayed({ connect() }, 5000)
        }
    }

    fun closeConnect() {
        // Removes pending reconnects and any undelivered message posts before closing with the
        // normal-closure code 1000.
        handler.removeCallbacksAndMessages(null)
        webSocket?.close(1000, null)
        webSocket = null
    }
}
