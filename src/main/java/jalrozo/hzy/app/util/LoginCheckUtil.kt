package jalrozo.hzy.app.util

import hzy.app.networklibrary.base.BaseActivity
import jalrozo.hzy.app.login.LoginSplashActivity

/**
 * 已登录返回true；未登录打开登录入口并返回false
 */
fun BaseActivity.isNoLoginToLogin(): Boolean {
    if (isLoginOnly()) {
        return true
    }
    LoginSplashActivity.newInstance(this)
    return false
}

@JvmName("isNoLoginToLoginOf")
fun isNoLoginToLogin(mContext: BaseActivity): Boolean = mContext.isNoLoginToLogin()
