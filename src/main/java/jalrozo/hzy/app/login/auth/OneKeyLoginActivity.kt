/*
 * Runs one-key phone-number login through the auth gateway SDK and falls back to other login
 * screens when it cannot finish. onCreate reads the launch extras, then initView calls sdkInit to
 * build the token listener and PhoneNumberAuthHelper. Only after that does it create BaseUIConfig
 * with that helper and call oneKeyLogin to show the auth page. The listener sorts SDK result
 * codes: a token goes to the server login API, and other outcomes open LoginLayoutActivity or the
 * getPhoneInfoFail fallback. A server login saves the account and finishes, while failures also
 * route through getPhoneInfoFail; requestWxLogin handles WeChat login with the same fallback.
 */
package jalrozo.hzy.app.login.auth

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet

import hzy.app.networklibrary.basbean.LoginInfoBean
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppManager
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.LogUtil

import jalrozo.hzy.app.R
import jalrozo.hzy.app.base.AppBaseActivity
import jalrozo.hzy.app.login.LoginDealActivity
import jalrozo.hzy.app.login.LoginLayoutActivity
import jalrozo.hzy.app.login.LoginLayoutTaskActivity
import jalrozo.hzy.app.login.LoginUtil

/**
 * 一键登录
 */
class OneKeyLoginActivity : AppBaseActivity() {


    companion object {
        private const val TAG = "OneKeyLoginActivity"

        /**
         * Each extra key here must match the key onCreate reads; a null loginTipMsg is stored as
         * an empty string, so the receiver never sees null.
         */
        fun newInstance(
            mContext: Context,
            entryType: Int,
            dealType: Int,
            isFinishAll: Boolean = true,
            loginTipMsg: String? = "",
            isFromLoginSplash: Boolean = false
        ) {
            val mIntent = Intent(mContext, OneKeyLoginActivity::class.java)
                .putExtra("entryType", entryType)
                .putExtra("dealType", dealType)
                .putExtra("isFinishAll", isFinishAll)
                .putExtra("isFromLoginSplash", isFromLoginSplash)
                .putExtra("loginTipMsg", loginTipMsg ?: "")
            // Starting an activity from a non-Activity context needs a new task, and only an
            // Activity can apply the transition animation.
            if (mContext !is Activity) {
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            }
            mContext.startActivity(mIntent)
            if (mContext is Activity) {
                mContext.overridePendingTransition(R.anim.start_anim, R.anim.out_anim)
            }
        }
    }

    // <editor-fold defaultstate="collapsed" desc="变量定义">


    private var entryType = 0

    private var dealType = 0
    private var isFinishAll = true
    private var isFromLoginSplash = false
    /**
     * Only checked for the text 异地; when present, the reset-password screen (LoginDealActivity
     * type 4) is opened as well.
     */
    private var loginTipMsg = ""//一键登录失败的提示的msg

    /**
     * Created in sdkInit and fetched again in oneKeyLogin with the same listener; cleared of its
     * listener in onDestroy.
     */
    private var mPhoneNumberAuthHelper: PhoneNumberAuthHelper? = null
    private var mTokenResultListener: TokenResultListener? = null

    /**
     * Built only after sdkInit, so BaseUIConfig.init receives the helper that sdkInit created.
     */
    private var mUIConfig: BaseUIConfig? = null
    // </editor-fold>

    override fun startFloatView(): Boolean {
        return false
    }

    override fun getLayoutId(): Int = R.layout.demo_activity_login

    override fun getEmptyLayout(): View = findViewById<LinearLayout>(R.id.root_layout)


    /**
     * Every exit path, including the callbacks that finish, plays the same animation that
     * newInstance uses on entry.
     */
    override fun finish() {
        super.finish()
        mContext.overridePendingTransition(R.anim.start_anim, R.anim.out_anim)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
            // Extras are read before super.onCreate, so the fields hold the intent values by the
            // time the base class runs its setup.
            entryType = intent.getIntExtra("entryType", entryType)
            dealType = intent.getIntExtra("dealType", dealType)
            loginTipMsg = intent.getStringExtra("loginTipMsg") ?: ""
            isFinishAll = intent.getBooleanExtra("isFinishAll", isFinishAll)
            isFromLoginSplash = intent
                .getBooleanExtra("isFromLoginSplash", isFromLoginSplash)
            // Example: isFinishAll true with dealType 2 closes every activity AppManager tracks;
            // dealType 1 leaves the stack untouched.
            if (isFinishAll && dealType == 2) {
                AppManager.finishAllActivity()
            }

        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        // Must run before BaseUIConfig.init and oneKeyLogin, which both use the helper and
        // listener created here.
        sdkInit("YOUR_AUTH_SDK_INFO")

        //自定义授权页面上的控件
        mUIConfig = BaseUIConfig.init(1, this, mPhoneNumberAuthHelper)
        oneKeyLogin()



    }

    /**
     * 获取手机号失败
     */
    private fun getPhoneInfoFail(errorInfo: String? = "") {

        // An empty errorInfo is passed for ordinary failures; only a server message containing 封禁
        // is forwarded to the fallback screen.
        LoginLayoutTaskActivity.newInstance(
            this, entryType, dealType, isFinishAll, false,  errorInfo, isFromLoginSplash)

        // Repeats the 异地 check from onTokenSuccess so the reset-password screen also opens on the
        // failure path.
        if (loginTipMsg.contains("异地")) {
            LoginDealActivity.newInstance(this, getString(R.string.chongshemima_str), 4, 1)
        }

        // The SDK auth page is dismissed before this activity finishes, so it does not remain on
        // screen.
        mPhoneNumberAuthHelper?.quitLoginPage()
        finish()

    }

    /***
     * 初始化控件信息，设置授权信息
     */
    fun sdkInit(secretInfo: String?) {
        mTokenResultListener = object : TokenResultListener {
            override fun onTokenSuccess(s: String) {
                Log.e(TAG, "获取token成功：$s")
                try {
                    // If parsing yields null, every code comparison below is false and the
                    // callback does nothing further.
                    val ret = TokenRet.fromJson(s)
                    // The codes are tested with separate ifs, not else-if; one result string
                    // carries one code, so at most one branch runs.
                    if ("600001"==ret?.code) {
                        //唤起授权页成功：code=600001
                        Log.i(TAG, "唤起授权页成功：$s")
                        if (loginTipMsg.contains("异地")) {
                            LoginDealActivity.newInstance(
                                this@OneKeyLoginActivity,
                                getString(R.string.chongshemima_str),
                                4,
                                1
                            )
                        }
                    }


                    if ("600000"==ret?.code) {
                        //获取token成功
                        Log.i(TAG, "获取token成功：$s")
                        requestGetPhone(ret.token)
                    }
                    // Handled the same way here and in onTokenFailed: open LoginLayoutActivity,
                    // close the auth page, finish.
                    if ("700001"==ret?.code) {

                        LoginLayoutActivity.newInstance(this@OneKeyLoginActivity, 1, 1, "")

                        mPhoneNumberAuthHelper?.quitLoginPage()
                        finish()
                    }
                } catch (e: Exception) {
                    // A parse error or an exception from any branch falls back to getPhoneInfoFail
                    // with an empty message.
                    e.printStackTrace()
                    getPhoneInfoFail()

                }
            }

            override fun onTokenFailed(s: String) {
                Log.e(TAG, "获取token失败：$s")
                try {
                    val tokenRet = TokenRet.fromJson(s)
                    //700000情况为用户选择其他登录方式
                    if ("700000"==tokenRet?.code) {

                        mPhoneNumberAuthHelper?.quitLoginPage()
                        finish()
                    } else if ("700001"==tokenRet?.code) {
                        LoginLayoutActivity.newInstance(this@OneKeyLoginActivity, 1, 1, "")

                        mPhoneNumberAuthHelper?.quitLoginPage()
                        finish()
                    } else {
                        // Any other code, including a null parse result, goes to the fallback
                        // screen.
                        getPhoneInfoFail()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    getPhoneInfoFail()
                }
            }
        }
        //1. 初始化sdk
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper
            .getInstance(applicationContext, mTokenResultListener)
        mPhoneNumberAuthHelper?.reporter?.setLoggerEnable(true)
        //2. 设置sdk的密钥
        mPhoneNumberAuthHelper?.setAuthSDKInfo(secretInfo)

    }

    private fun requestGetPhone(token: String) {
        // Forwards the token unchanged; no separate phone lookup happens here.
        requestLoginByCode(token)

    }

    private fun requestLoginByCode(token: String) {
        val loginBody = BaseRequestBody.LoginBody()
        // The SDK token is sent nested in a second LoginBody under aliYunLogin, with loginType "0"
        // on the outer body.
        loginBody.loginType = "0"
        loginBody.aliYunLogin = BaseRequestBody.LoginBody().also {
            it.aliYunToken = token
        }
        BaseRequestUtil
            .requestApiEntity(BaseRequestUtil.getHttpApi().login(loginBody), mContext, this, object :
                HttpObserver<LoginInfoBean>(mContext) {
                override fun next(t: BaseResponse<LoginInfoBean>) {
                    // A response without data counts as failure: a toast is shown and the fallback
                    // opens.
                    t.data?.let {
                        initViewData(it)
                    } ?: let {
                        mContext.showToast("登录失败")
                        getPhoneInfoFail()
                    }
                }

                override fun error(errorInfo: String?) {
                    // A 封禁 message is shown on the fallback screen instead of a toast; any other
                    // error is toasted, with "登录失败" when it is empty.
                    if (!errorInfo.isNullOrEmpty() && errorInfo.contains("封禁")) {

                        getPhoneInfoFail(errorInfo)

                    } else {
                        mContext.showToast(if (errorInfo.isNullOrEmpty()) "登录失败" else errorInfo)
                        getPhoneInfoFail()
                    }

                }
            }

            )
    }

    /**
     * Old login info is cleared before the new account is stored, saved to the account list and
     * handed to dealLoginData; then the auth page closes.
     */
    private fun initViewData(it: LoginInfoBean) {
        //登录成功
        LoginUtil.clearLoginInfo(mContext)
        LoginUtil.setLoginInfo(mContext, it)
        AppUtil.saveLoginedAccount(mContext, it)
        LoginUtil.dealLoginData(mContext, it)
        mPhoneNumberAuthHelper?.quitLoginPage()
        finish()
    }


    /**
     * 一键登录
     * 其他默认 返回
     */
    private fun oneKeyLogin() {
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper
            .getInstance(applicationContext, mTokenResultListener)
        // Runs before the auth page is configured and requested.
        mPhoneNumberAuthHelper?.checkEnvAvailable(2)
        //3 设置好授权相关ui
        mUIConfig?.configAuthPage()

        //4 拉取授权页
        getLoginToken(5000)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPhoneNumberAuthHelper?.let {
            // Removing the listener first keeps late SDK callbacks from reaching a destroyed
            // activity.
            it.setAuthListener(null)
            //5. 释放sdk资源
            it.quitLoginPage()
        }

    }

    /**
     * 获取token  使用accesstoken(阿里的临时token)
     */
    fun getLoginToken(timeout: Int) {
        //6. 拉起授权页
        mPhoneNumberAuthHelper?.getLoginToken(this, timeout)

        showEmptyLoading()
    }

    override fun onResume() {
        super.onResume()
        mUIConfig?.let {
            // Lets the UI config refresh its state each time the activity resumes.
            it.onResume()
        }
    }

    /**
     * 获取当前Activity名称
     */
    fun getTopActivity() {
        val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // Asks for only the single top task and logs the class name of its top activity.
        val runningTaskInfos = manager.getRunningTasks(1)
        if (runningTaskInfos != null && runningTaskInfos.size > 0) {
            val cpn = runningTaskInfos[0].topActivity
            LogUtil.show("cpn?.className:" + cpn?.className, TAG)
        }
    }

    override fun requestWxLogin(platformAccount: String, name: String, url: String) {
        showDialogLoading(true)
        val loginBody = BaseRequestBody.LoginBody()
        // WeChat login uses loginType "4", with the openId, avatar and name nested under wxLogin.
        loginBody.loginType = "4"
        loginBody.wxLogin = BaseRequestBody.LoginBody().also {
            it.openId = platformAccount
            it.avatar = url
            it.name = name
        }
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().login(loginBody), mContext, this, object :
            HttpObserver<LoginInfoBean>(mContext) {
            override fun next(t: BaseResponse<LoginInfoBean>) {
                showDialogLoading(false)
                val data = t.data
                if (data != null) {
                    LoginUtil.setLoginInfo(mContext, data)
                    // An account without a bound phone (isBindingPhone 0) is sent to the
                    // bind-phone screen (type 5) instead of finishing login; null data only hides
                    // the loading dialog.
                    if (data.isBindingPhone==0) {
                        LoginDealActivity.newInstance(mContext, getString(R.string.bind_phone_str), 5, 1)

                    } else {
                        LoginUtil.dealLoginData(mContext, data)

                    }
                }
            }

            override fun error(errorInfo: String?) {
                // Both branches hide the loading dialog before opening the fallback; only the 封禁
                // case passes the message on.
                if (!errorInfo.isNullOrEmpty() && errorInfo.contains("封禁")) {

                    showDialogLoading(false)
                    getPhoneInfoFail(errorInfo)

                } else {
                    showDialogLoading(false)
                    mContext.showToast(errorInfo)
                    getPhoneInfoFail()
                }

            }

        })
    }

}
