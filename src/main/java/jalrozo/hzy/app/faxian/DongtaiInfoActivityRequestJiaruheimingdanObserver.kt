/*
 * Handles the reply to a blacklist request. Success runs the common success handling and shows the
 * server's msg as a centered toast; error runs the common error handling.
 */
package jalrozo.hzy.app.faxian

import android.app.Activity

import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.showToastCenterText

//从动态详情里点击加入黑名单的请求
class DongtaiInfoActivityRequestJiaruheimingdanObserver(
    private val activity: BaseView,
    activity1: BaseActivity
) : HttpObserver<JPushBean>(activity1) {
    override fun next(t: BaseResponse<JPushBean>) {
        // The BaseView passed in, not mContext, receives the common handling; mContext must still
        // be an Activity for the toast cast.
        BaseRequestUtil.nextInfoCommon(mContext, activity, null, 1)
        showToastCenterText(mContext as Activity, t.msg)
    }

    override fun error(errorInfo: String?) {
        BaseRequestUtil.errorInfoCommon(mContext, activity, errorInfo, null, 1)
    }
}
