/*
 * Gates actions on a non-empty stored token; the @JvmName wrapper exposes the same check to Java
 * callers as a plain function.
 */
package jalrozo.hzy.app.util

import android.content.Context
import hzy.app.networklibrary.util.getToken
import jalrozo.hzy.app.login.LoginSplashActivity

/**
 * 已登录返回true；未登录打开登录入口并返回false
 */
fun Context.isNoLoginToLogin(): Boolean {
    if (getToken(this).isNotEmpty()) {
        return true
    }
    LoginSplashActivity.newInstance(this)
    return false
}

@JvmName("isNoLoginToLoginOf")
fun isNoLoginToLogin(mContext: Context): Boolean = mContext.isNoLoginToLogin()
