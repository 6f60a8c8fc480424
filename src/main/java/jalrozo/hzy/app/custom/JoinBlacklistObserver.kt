/*
 * Handles the server reply that, on success, marks the chat partner as shielded after the shared
 * success handling and a toast of the server message. Errors go to the shared error helper. Both
 * paths pass no refresh layout.
 */
package jalrozo.hzy.app.custom

import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.showToastCenterText

class JoinBlacklistObserver(val chatActivity: ChatActivityCustom,activity: BaseActivity):HttpObserver<JPushBean>(activity) {
    override fun next(t: BaseResponse<JPushBean>) {
        BaseRequestUtil.nextInfoCommon(mContext,chatActivity,null,1)
        mContext.showToastCenterText(t.msg)
        chatActivity.isShield = 1
    }
    override fun error(errorInfo: String?) {
        BaseRequestUtil.errorInfoCommon(mContext,chatActivity,errorInfo,null,1)
    }
}
