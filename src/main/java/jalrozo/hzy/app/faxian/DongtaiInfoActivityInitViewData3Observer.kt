/*
 * Reacts to the reply of a follow or unfollow request on the post detail screen. Success and error
 * run identical steps: post a RefreshDongtaiCareEvent carrying info, then set the follow tip's
 * visibility and label from info's fields. The response body is not read, so the UI reflects
 * isCare as it stands in info.
 */
package jalrozo.hzy.app.faxian

import android.view.View

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.ResultBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.view.TextViewApp

import jalrozo.hzy.app.R

class DongtaiInfoActivityInitViewData3Observer(
    private val info: DataInfoBean,
    private val activity: DongtaiInfoActivity,
    activity1: BaseActivity
) : HttpObserver<ResultBean>(activity1) {
    override fun next(t: BaseResponse<ResultBean>) {
        //发送关注/取消关注事件
        val event = DongtaiListFragment.RefreshDongtaiCareEvent()
        event.info = info
        EventBusUtil.post(event)
        // Shown only when info is not followed, its author is not the logged-in user and
        // isPresentUser is 0; e.g. isCare 0, another author and isPresentUser 1 gives GONE.
        activity.findViewById<TextViewApp>(R.id.guanzhu_tip_text_dongtai).visibility =
            if (info.isCare == 0 && getUserId(mContext) != info.userId) {
                if (info.isPresentUser == 0) View.VISIBLE else View.GONE
            } else {
                View.GONE
            }
        // The label depends on isCare alone, even while the tip is hidden.
        activity.findViewById<TextViewApp>(R.id.guanzhu_tip_text_dongtai).text =
            if (info.isCare == 0) "关注" else "取关"
    }

    /**
     * Repeats next, so a failed request still refreshes lists and the tip.
     */
    override fun error(errorInfo: String?) {
        //发送关注/取消关注事件
        val event = DongtaiListFragment.RefreshDongtaiCareEvent()
        event.info = info
        EventBusUtil.post(event)
        activity.findViewById<TextViewApp>(R.id.guanzhu_tip_text_dongtai).visibility =
            if (info.isCare == 0 && getUserId(mContext) != info.userId) {
                if (info.isPresentUser == 0) View.VISIBLE else View.GONE
            } else {
                View.GONE
            }
        activity.findViewById<TextViewApp>(R.id.guanzhu_tip_text_dongtai).text =
            if (info.isCare == 0) "关注" else "取关"
    }
}
