/*
 * Takes the outcome of a request returning a ChatInfoBean and leaves both the success and error
 * callbacks empty.
 */
package jalrozo.hzy.app.custom

import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver

class ChatGroupActivityCustomUpdateChatContentObserver(act: BaseActivity) :
    HttpObserver<ChatInfoBean>(act) {
    override fun next(t: BaseResponse<ChatInfoBean>) {
    }

    override fun error(errorInfo: String) {
    }
}
