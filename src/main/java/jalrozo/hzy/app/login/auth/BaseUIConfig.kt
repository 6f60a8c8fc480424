/*
 * Wraps an activity and an optional PhoneNumberAuthHelper; init builds one for any type value and
 * never returns null, despite its nullable return type.
 */
package jalrozo.hzy.app.login.auth

import android.app.Activity
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper

/**
 * 一键登录授权页的界面配置。授权页由运营商登录SDK提供，这里的SDK是不可用的替身，没有授权页可配置
 */
class BaseUIConfig(private val activity: Activity, private val helper: PhoneNumberAuthHelper?) {

    fun configAuthPage() {
    }

    fun onResume() {
    }

    companion object {
        fun init(type: Int, activity: Activity, helper: PhoneNumberAuthHelper?): BaseUIConfig? = BaseUIConfig(activity, helper)
    }
}
