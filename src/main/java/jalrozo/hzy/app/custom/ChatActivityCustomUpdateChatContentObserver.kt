/*
 * Receives the result of a request that returns a ChatInfoBean, and does nothing on either success
 * or error.
 */
package jalrozo.hzy.app.custom

import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver

class ChatActivityCustomUpdateChatContentObserver(act: BaseActivity) :
    HttpObserver<ChatInfoBean>(act) {
    override fun next(t: BaseResponse<ChatInfoBean>) {
    }

    override fun error(errorInfo: String) {
    }
}
