/*
 * FloatViewUtil singleton holding the person in the call. @JvmField exposes callPersonInfo to Java
 * as a static field.
 */
package jalrozo.hzy.app.chatcall

import hzy.app.networklibrary.basbean.PersonInfoBean
import jalrozo.hzy.app.float_.FloatViewUtil

/**
 * 通话浮窗
 */
object FloatChatCallUtil : FloatViewUtil() {
    @JvmField
    var callPersonInfo: PersonInfoBean? = null

    fun setCallPersonInfo(info: PersonInfoBean?) {
        callPersonInfo = info
    }
}
