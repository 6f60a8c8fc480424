/*
 * The flags are read on creation and again whenever a new intent reaches the existing instance.
 * Each time, if isAnzhuangTokenInvalid is set, all values are forwarded to OneKeyLoginActivity and
 * this page closes.
 */
package jalrozo.hzy.app.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import hzy.app.networklibrary.util.AppManager
import jalrozo.hzy.app.login.auth.OneKeyLoginActivity

/**
 * 登录页（singleTask，多次打开只保留一个）。isAnzhuangTokenInvalid为true时先走本机号码一键登录，
 * 不可用时一键登录页再打开这里的验证码登录；dealType 2（登录失效）且isFinishAll时关闭其他页面
 */
class LoginLayoutTaskActivity : LoginLayoutActivity() {

    private var isFinishAll = true
    private var isAnzhuangTokenInvalid = false
    private var isFromLoginSplash = false

    override fun readIntent(intent: Intent) {
        super.readIntent(intent)
        isFinishAll = intent.getBooleanExtra("isFinishAll", true)
        isAnzhuangTokenInvalid = intent.getBooleanExtra("isAnzhuangTokenInvalid", false)
        isFromLoginSplash = intent.getBooleanExtra("isFromLoginSplash", false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read here so dealType and isFinishAll are known before super.onCreate; the parent's
        // onCreate then reads the same intent again and gets the same values.
        readIntent(intent)
        if (isFinishAll && dealType == 2) {
            AppManager.finishAllActivity()
        }
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the page is fully created before it may forward and
        // finish.
        toOneKeyLogin()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return the new extras.
        setIntent(intent)
        readIntent(intent)
        // No onCreate runs for a reused instance, so the tip text is refreshed here by hand.
        showTishiMsg()
        toOneKeyLogin()
    }

    private fun toOneKeyLogin() {
        if (isAnzhuangTokenInvalid) {
            OneKeyLoginActivity.newInstance(this, entryType, dealType, isFinishAll, tishiMsg, isFromLoginSplash)
            finish()
        }
    }

    companion object {
        fun newInstance(
            mContext: Context,
            entryType: Int,
            dealType: Int,
            isFinishAll: Boolean = true,
            isAnzhuangTokenInvalid: Boolean = false,
            tishiMsg: String? = "",
            isFromLoginSplash: Boolean = false
        ) {
            // A null tishiMsg is stored as an empty string, matching the parent's default.
            mContext.startActivity(Intent(mContext, LoginLayoutTaskActivity::class.java)
                    .putExtra("entryType", entryType)
                    .putExtra("dealType", dealType)
                    .putExtra("isFinishAll", isFinishAll)
                    .putExtra("isAnzhuangTokenInvalid", isAnzhuangTokenInvalid)
                    .putExtra("tishiMsg", tishiMsg ?: "")
                    .putExtra("isFromLoginSplash", isFromLoginSplash)
                    .apply { if (mContext !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
        }
    }
}
