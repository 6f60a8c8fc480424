/*
 * Plain-function forms for Java callers. Each function forwards its arguments unchanged to the
 * Activity or BaseActivity extension of the same name, called on the first parameter.
 */
@file:JvmName("ShowToastUtil")

package hzy.app.networklibrary.util

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.widget.EditText
import com.umeng.socialize.bean.SHARE_MEDIA
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseActivity

/**
 * BaseActExtraUtil里扩展函数的普通函数写法：f(mContext, ...)
 */
fun showToast(activity: Activity, msg: String?) {
    activity.showToast(msg)
}

fun showToastCenterText(activity: Activity, msg: String?) {
    activity.showToastCenterText(msg)
}

fun setUserInfo(context: BaseActivity, info: PersonInfoBean) {
    context.setUserInfo(info)
}

fun setRect(context: BaseActivity, editText: EditText, event: MotionEvent) {
    context.setRect(editText, event)
}

/**
 * activity is the receiver, and context is passed through to the extension as a separate argument.
 */
fun setDrawable(activity: BaseActivity, context: Context, editText: EditText, rightResource: Int) {
    activity.setDrawable(context, editText, rightResource)
}

fun shareContent(context: BaseActivity, share_media: SHARE_MEDIA, url: String, title: String?, content: String, imageUrl: String,
                 isVod: Boolean = false, vodId: Int? = null, userId: Int? = null, shareType: Int? = null) {
    context.shareContent(share_media, url, title, content, imageUrl, isVod, vodId, userId, shareType)
}
