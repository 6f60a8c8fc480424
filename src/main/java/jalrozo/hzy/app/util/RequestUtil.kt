/*
 * Implements optimistic follow and like toggles. Each request first flips the flag on the bean and
 * redraws the button, then calls the API. On success it redraws and posts an event through
 * EventBusUtil. On error it restores the saved values, redraws and shows the error as a toast.
 * Follow state goes through private helpers that treat PersonInfoBean and DataInfoBean alike. Both
 * like entry points share requestLikeApi and differ only in the endpoint and the id field.
 */
package jalrozo.hzy.app.util

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import hzy.app.networklibrary.basbean.AdapterRefreshEvent
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.ResultBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.showToast
import rx.Observable

/**
 * 关注状态变化后，聊天页、个人主页刷新关注按钮
 */
class RefreshCareInfoEvent

/**
 * Any other bean type reads as not followed (0), and setCare leaves it untouched.
 */
private fun isCareOf(info: BaseDataBean) = when (info) {
    is PersonInfoBean -> info.isCare
    is DataInfoBean -> info.isCare
    else -> 0
}

private fun setCare(info: BaseDataBean, isCare: Int) {
    when (info) {
        is PersonInfoBean -> info.isCare = isCare
        is DataInfoBean -> info.isCare = isCare
    }
}

private fun showCare(info: BaseDataBean, view: View) {
    view.isSelected = isCareOf(info) != 0
    if (view is TextView) {
        // Followed plus isFollowMy on a PersonInfoBean shows the mutual label, followed alone
        // shows the unfollow label, and otherwise the follow label shows; a DataInfoBean never
        // reaches the mutual case.
        view.text = if (isCareOf(info) != 0 && info is PersonInfoBean && info.isFollowMy != 0) "互关" else if (isCareOf(info) != 0) "取关" else "关注"
    }
}

/**
 * 关注/取关：立即切换info的关注状态和按钮（调用方随后按info重画），失败时恢复；
 * 成功后通知其他页面，observer（可选）收到结果
 */
@Suppress("UNCHECKED_CAST")
fun requestCareUser(mContext: BaseActivity, baseView: BaseView, info: BaseDataBean, type: Int, userId: Int, view: View,
                    eventType: String, b1: Boolean = false, b2: Boolean = false, observer: HttpObserver<*>? = null) {
    // The pre-toggle value is kept so error() can put it back; a non-zero value toggles to 0 and 0
    // toggles to 1.
    val before = isCareOf(info)
    setCare(info, if (before != 0) 0 else 1)
    showCare(info, view)
    val body = BaseRequestBody.GuanzhuInfo()
    body.toUserId = userId.toString()
    BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.careUser(body), mContext, baseView, object : HttpObserver<ResultBean>(mContext) {
        override fun next(t: BaseResponse<ResultBean>) {
            // Success only redraws from the already toggled bean; no follow state is read from the
            // response.
            showCare(info, view)
            EventBusUtil.post(RefreshCareInfoEvent())
            (observer as HttpObserver<ResultBean>?)?.next(t)
        }

        override fun error(errorInfo: String) {
            setCare(info, before)
            showCare(info, view)
            mContext.showToast(errorInfo)
            observer?.error(errorInfo)
        }
    })
}

//点赞数为0时显示zeroText
private fun showLike(info: DataInfoBean, numText: TextView, layout: View, tipImg: ImageView, zeroText: String) {
    numText.text = if (info.praiseNum > 0) info.praiseNum.toString() else zeroText
    layout.isSelected = info.isPraise != 0
    tipImg.isSelected = info.isPraise != 0
}

/**
 * 点赞/取消点赞：立即切换并更新数字，失败时恢复；成功后以服务器的点赞数为准，并用eventType通知同一来源的列表
 */
private fun requestLikeApi(api: Observable<BaseResponse<ResultBean>>, mContext: BaseActivity, baseView: BaseView, info: DataInfoBean, objectId: Int,
                           numText: TextView, eventType: String, layout: View, tipImg: ImageView, zeroText: String) {
    val isPraise = info.isPraise
    val praiseNum = info.praiseNum
    info.isPraise = if (isPraise != 0) 0 else 1
    // The count moves by one in the toggle's direction but never below 0: unliking with praiseNum
    // 0 stays 0, and liking with 4 gives 5.
    info.praiseNum = (praiseNum + if (isPraise != 0) -1 else 1).coerceAtLeast(0)
    showLike(info, numText, layout, tipImg, zeroText)
    BaseRequestUtil.requestApiEntity(api, mContext, baseView, object : HttpObserver<ResultBean>(mContext) {
        override fun next(t: BaseResponse<ResultBean>) {
            // The server's collectNum replaces the local count; with null data the local guess
            // stays.
            t.data?.let { info.praiseNum = it.collectNum }
            showLike(info, numText, layout, tipImg, zeroText)
            EventBusUtil.post(AdapterRefreshEvent().apply {
                this.eventType = eventType
                operateId = objectId
                operateType = 2
                resultBean = t.data
            })
        }

        override fun error(errorInfo: String) {
            info.isPraise = isPraise
            info.praiseNum = praiseNum
            showLike(info, numText, layout, tipImg, zeroText)
            mContext.showToast(errorInfo)
        }
    })
}

/**
 * 动态点赞
 */
fun requestLike(mContext: BaseActivity, baseView: BaseView, info: DataInfoBean, type: Int, postId: Int, numText: TextView,
                eventType: String, layout: View, tipImg: ImageView, b: Boolean, zeroText: String) {
    val body = BaseRequestBody.FabuShequInfo()
    body.postId = postId.toString()
    // The post id is also sent as operateId in the refresh event.
    requestLikeApi(BaseRequestUtil.httpApi.likeVod(body), mContext, baseView, info, postId, numText, eventType, layout, tipImg, zeroText)
}

/**
 * 行业新闻点赞
 */
fun requestLikeXinwen(mContext: BaseActivity, baseView: BaseView, info: DataInfoBean, type: Int, newsId: Int, numText: TextView,
                      eventType: String, layout: View, tipImg: ImageView, b: Boolean, zeroText: String) {
    val body = BaseRequestBody.FabuShequInfo()
    body.newsId = newsId.toString()
    // Same flow as requestLike, but the id goes into newsId and the request uses the likeVodXinwen
    // endpoint.
    requestLikeApi(BaseRequestUtil.httpApi.likeVodXinwen(body), mContext, baseView, info, newsId, numText, eventType, layout, tipImg, zeroText)
}
