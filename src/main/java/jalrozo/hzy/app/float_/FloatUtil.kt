/*
 * Keeps a single shared chat room record in a singleton that also inherits the chat record and
 * float hooks of FloatViewUtil.
 */
package jalrozo.hzy.app.float_

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseActivity

/**
 * 聊天室浮窗
 */
object FloatUtil : FloatViewUtil() {
    @JvmField
    var chatRoomInfo: DataInfoBean? = null

    fun setChatRoomInfo(info: DataInfoBean?) {
        chatRoomInfo = info
    }

    fun requestTuichuRoom(mContext: BaseActivity) {
    }
}
