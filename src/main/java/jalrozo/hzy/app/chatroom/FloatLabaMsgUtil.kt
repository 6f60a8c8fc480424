/*
 * FloatViewUtil singleton that adds one flag, exposed to Java as a static field.
 */
package jalrozo.hzy.app.chatroom

import jalrozo.hzy.app.float_.FloatViewUtil

/**
 * 喇叭消息浮窗
 */
object FloatLabaMsgUtil : FloatViewUtil() {
    @JvmField
    var isShowFloatLabaView = false
}
