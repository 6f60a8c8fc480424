/*
 * Handles the reply to sharing a post into an in-app chat. On success it runs the common success
 * handling, shows tipStr as a centered toast and reports the share for the post and current user.
 * On error, only the common error handling runs.
 */
package jalrozo.hzy.app.faxian

import android.app.Activity

import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.showToastCenterText

class DongtaiInfoActivityRequestFenxiangRoomObserver(
    private val tipStr: String,
    private val dongtaiInfo: DataInfoBean,
    activity: BaseActivity
) : HttpObserver<ChatInfoBean>(activity) {
    override fun next(t: BaseResponse<ChatInfoBean>) {
        // mContext must be both a BaseView and an Activity, or these casts throw.
        BaseRequestUtil.nextInfoCommon(mContext, mContext as BaseView, null, 1)
        showToastCenterText(mContext as Activity, tipStr)
        mContext.shareResult(
            dongtaiInfo.postId,
            getUserId(mContext),
            1,
            "应用内好友"
        )
    }

    override fun error(errorInfo: String?) {
        BaseRequestUtil.errorInfoCommon(mContext, mContext as BaseView, errorInfo, null, 1)
    }
}
