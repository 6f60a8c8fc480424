/*
 * Singleton whose exitRoom takes an activity and has an empty body.
 */
package jalrozo.hzy.app.chatcall

import hzy.app.networklibrary.base.BaseActivity

/**
 * 当前通话
 */
object ChatCallInstance {
    fun exitRoom(mContext: BaseActivity) {
    }
}
