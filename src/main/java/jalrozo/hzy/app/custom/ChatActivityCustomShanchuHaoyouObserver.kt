/*
 * Handles the reply to a request after which ChatActivityCustom is marked as not a friend. On
 * success it runs the shared success handling, toasts the server message and sets isFriend to 0.
 * On failure it uses the shared error handling.
 */
package jalrozo.hzy.app.custom

import android.app.Activity
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.showToastCenterText

class ChatActivityCustomShanchuHaoyouObserver(private val custom: ChatActivityCustom, activity: BaseActivity) :
    HttpObserver<JPushBean>(activity) {
    override fun next(t: BaseResponse<JPushBean>) {
        BaseRequestUtil.nextInfoCommon(mContext, custom, null, 1)
        (mContext as Activity).showToastCenterText(t.msg)
        custom.isFriend = 0
    }

    override fun error(errorInfo: String) {
        BaseRequestUtil.errorInfoCommon(mContext, custom, errorInfo, null, 1)
    }
}
