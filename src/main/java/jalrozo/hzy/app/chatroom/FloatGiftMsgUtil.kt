/*
 * FloatViewUtil singleton that adds one flag, exposed to Java as a static field.
 */
package jalrozo.hzy.app.chatroom

import jalrozo.hzy.app.float_.FloatViewUtil

/**
 * 礼物消息浮窗
 */
object FloatGiftMsgUtil : FloatViewUtil() {
    @JvmField
    var isShowFloatGiftView = false
}
