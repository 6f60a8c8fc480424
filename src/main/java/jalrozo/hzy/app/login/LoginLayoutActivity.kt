/*
 * Code-based login screen. Intent extras fill entryType, dealType and the tip text, and codes are
 * sent through YanzhengmaUtil after its slider check. Confirm validates the phone and code, then
 * posts a LOGIN_TYPE_CODE request. On success it clears old login data, stores and saves the new
 * account, runs the shared post-login handling and finishes. The class is open so
 * LoginLayoutTaskActivity can extend readIntent and reuse showTishiMsg.
 */
package jalrozo.hzy.app.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import hzy.app.networklibrary.basbean.LoginInfoBean
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.TextViewApp
import jalrozo.hzy.app.R
import jalrozo.hzy.app.base.AppBaseActivity

/**
 * 手机号验证码登录
 */
open class LoginLayoutActivity : AppBaseActivity() {

    /**
     * These are protected so the task subclass can read them when forwarding to one-key login.
     */
    protected var entryType = 0
    protected var dealType = 0
    protected var tishiMsg = ""
    private var yanzhengmaUtil: YanzhengmaUtil? = null

    override fun getLayoutId(): Int = R.layout.login_activity_login_layout

    override fun getEmptyLayout(): View? = null

    override fun startFloatView(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Extras are read before super.onCreate so the fields are already set if the base class
        // builds the views from there.
        readIntent(intent)
        super.onCreate(savedInstanceState)
    }

    protected open fun readIntent(intent: Intent) {
        entryType = intent.getIntExtra("entryType", 0)
        dealType = intent.getIntExtra("dealType", 0)
        // A missing tip extra becomes an empty string, which keeps the tip hidden.
        tishiMsg = intent.getStringExtra("tishiMsg") ?: ""
    }

    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext, findViewById(R.id.view_temp_login_layout), true, true)
        showTishiMsg()
        yanzhengmaUtil = YanzhengmaUtil(mContext, this, findViewById(R.id.get_code_text))
        findViewById<TextViewApp>(R.id.get_code_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            yanzhengmaUtil?.sendCode(phone(), BaseRequestBody.SendCodeBody.SEND_CODE_TYPE_LOGIN)
        }
        findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            requestLogin()
        }
    }

    //登录失败、封禁等提示
    protected fun showTishiMsg() {
        findViewById<TextViewApp>(R.id.tishi_text).apply {
            text = tishiMsg
            // An empty tip hides the view; showTishiMsg can be called again to refresh it.
            visibility = if (tishiMsg.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * The text is re-read on every call, so validation and the request use the current input.
     */
    private fun phone() = findViewById<EditTextApp>(R.id.phone_edit).text.toString().trim()

    private fun requestLogin() {
        val code = findViewById<EditTextApp>(R.id.code_edit).text.toString().trim()
        if (phone().isEmpty()) {
            showToast("请输入手机号")
            return
        }
        if (code.isEmpty()) {
            showToast("请输入验证码")
            return
        }
        showDialogLoading(true)
        val body = BaseRequestBody.LoginBody()
        body.loginType = BaseRequestBody.LoginBody.LOGIN_TYPE_CODE
        // The outer body carries loginType, while a nested LoginBody holds the phone and code.
        body.codeLogin = BaseRequestBody.LoginBody().apply {
            // Inside apply, phone on the left is the body's field, while phone() still calls the
            // activity's reader.
            phone = phone()
            loginCode = code
        }
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.login(body), mContext, this, object : HttpObserver<LoginInfoBean>(mContext) {
            override fun next(t: BaseResponse<LoginInfoBean>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@LoginLayoutActivity, null, 1)
                // Without data the screen stays open.
                val data = t.data ?: return
                //登录成功
                LoginUtil.clearLoginInfo(mContext)
                // Storing comes after the clear above, so the clear cannot wipe the new data.
                LoginUtil.setLoginInfo(mContext, data)
                AppUtil.saveLoginedAccount(mContext, data)
                LoginUtil.dealLoginData(mContext, data)
                finish()
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@LoginLayoutActivity, errorInfo, null, 1)
            }
        })
    }

    override fun onDestroyAct() {
        // Stops the countdown timer when the activity is torn down.
        yanzhengmaUtil?.destroy()
    }

    companion object {
        fun newInstance(mContext: Context, entryType: Int, dealType: Int, tishiMsg: String) {
            // FLAG_ACTIVITY_NEW_TASK is required when starting from a non-Activity context such as
            // an application context; Android throws otherwise.
            mContext.startActivity(Intent(mContext, LoginLayoutActivity::class.java)
                    .putExtra("entryType", entryType)
                    .putExtra("dealType", dealType)
                    .putExtra("tishiMsg", tishiMsg)
                    .apply { if (mContext !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
        }
    }
}
