/*
 * Forwards the results of a UMeng social SDK authorization to the BaseActivity. A completed login
 * passes uid, name and icon url to requestWxLogin, an error shows its message as a toast, and
 * start and cancel do nothing. UMInfoListener behaves the same way.
 */
package hzy.app.networklibrary.util

import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA
import hzy.app.networklibrary.base.BaseActivity

/**
 * 第三方登录授权回调，取到用户信息后交给页面的requestWxLogin
 */
open class UMListener(private val context: BaseActivity) : UMAuthListener {

    override fun onStart(platform: SHARE_MEDIA) {
    }

    override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>?) {
        // A null map or a missing key becomes an empty string, so requestWxLogin always gets three
        // non-null values.
        context.requestWxLogin(data?.get("uid") ?: "", data?.get("name") ?: "", data?.get("iconurl") ?: "")
    }

    override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable?) {
        context.showToast(t?.message)
    }

    override fun onCancel(platform: SHARE_MEDIA, action: Int) {
    }
}

/**
 * 微信用户信息回调
 */
class UMInfoListener(context: BaseActivity) : UMListener(context)
