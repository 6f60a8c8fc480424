/*
 * Receives the result of a request whose data is a String, and takes no action on either success
 * or error.
 */
package jalrozo.hzy.app.custom

import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver

class ChatActivityCustomSetChatYiduObserver(act: BaseActivity) :
    HttpObserver<String>(act) {
    override fun next(t: BaseResponse<String>) {

    }

    override fun error(errorInfo: String) {
    }
}
