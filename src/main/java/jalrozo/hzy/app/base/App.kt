/*
 * Application subclass that runs init() at startup only when HttpClient.isAllowLoadSdk() is true.
 * It also holds the WebSocketUtil used for the message connection.
 */
package jalrozo.hzy.app.base

import hzy.app.networklibrary.base.HttpClient
import org.litepal.LitePal
import jalrozo.hzy.app.websocket.WebSocketUtil

/**
 * 应用入口：同意隐私政策后才初始化第三方服务
 */
class App : hzy.app.networklibrary.base.App() {

    //私信长连接
    var webSocketUtil: WebSocketUtil? = null

    override fun onCreate() {
        super.onCreate()
        // 已同意过隐私政策，启动时直接初始化；首次由启动页同意后调用init()
        if (HttpClient.isAllowLoadSdk()) {
            init()
        }
    }

    /**
     * 初始化第三方服务：搜索历史的数据库（友盟、地图、一键登录在这里都是不可用的替身，无需初始化）
     */
    fun init() {
        LitePal.initialize(this)
    }

    /**
     * 打开私信长连接，已连接时不重复打开
     */
    fun startWebSocketService() {
        // The WebSocketUtil is created once and reused, but connect() runs on every call.
        if (webSocketUtil == null) {
            webSocketUtil = WebSocketUtil(this)
        }
        webSocketUtil?.connect()
    }
}
