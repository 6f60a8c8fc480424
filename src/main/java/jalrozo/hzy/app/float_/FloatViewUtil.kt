/*
 * Holds chat data for a float window in a field that @JvmField exposes directly to Java, next to
 * start and stop hooks that subclasses may override.
 */
package jalrozo.hzy.app.float_

import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.base.BaseActivity

/**
 * 聊天室、通话等浮窗的共同部分：浮窗数据和开关。应用里没有页面显示这些浮窗
 */
open class FloatViewUtil {
    @JvmField
    var chatInfo: ChatInfoBean? = null

    fun setChatInfo(info: ChatInfoBean?) {
        chatInfo = info
    }

    open fun startFloatView(mContext: BaseActivity) {
    }

    open fun stopFloatView() {
    }
}
