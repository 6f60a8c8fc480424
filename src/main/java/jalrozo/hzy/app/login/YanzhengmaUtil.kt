/*
 * Sending a code takes three stages: an empty-phone check, a slider dialog whose confirm callback
 * fires the request, and, only after success, a countdown that disables the button. The helper
 * owns its TimerUtil. destroy cancels it, and it is called both when the count reaches zero and by
 * the owning screens on teardown.
 */
package jalrozo.hzy.app.login

import android.widget.TextView
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.TimerUtil
import hzy.app.networklibrary.util.showToast

/**
 * 获取短信验证码：先通过滑块验证再发送，成功后按钮倒计时60秒
 */
class YanzhengmaUtil(private val mContext: BaseActivity, private val baseView: BaseView, private val codeText: TextView) {

    private var timerUtil: TimerUtil? = null
    private var countdown = 0

    fun sendCode(phone: String, smsType: String) {
        if (phone.isEmpty()) {
            mContext.showToast("请输入手机号")
            return
        }
        HuakuaiDialogFragment.newInstance().apply {
            mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick() {
                    // phone and smsType are the values captured when the dialog opened, so edits
                    // made in the meantime are not sent.
                    requestSendCode(phone, smsType)
                }
            }
        }.show(mContext.supportFragmentManager, HuakuaiDialogFragment::class.java.name)
    }

    private fun requestSendCode(phone: String, smsType: String) {
        mContext.showDialogLoading(true)
        val body = BaseRequestBody.SendCodeBody()
        body.phone = phone
        body.smsType = smsType
        BaseRequestUtil.requestApiString(BaseRequestUtil.httpApi.sendCode(body), mContext, baseView, object : HttpObserver<String>(mContext) {
            override fun next(t: BaseResponse<String>) {
                BaseRequestUtil.nextInfoCommon(mContext, baseView, null, 1)
                mContext.showToast(t.msg)
                // On error no countdown starts and the button stays enabled.
                startCountdown()
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, baseView, errorInfo, null, 1)
            }
        })
    }

    private fun startCountdown() {
        // The button shows 60s at once and each tick lowers it, so 59 ticks later it reads 1s and
        // the 60th tick restores it.
        countdown = 60
        codeText.isEnabled = false
        codeText.text = "${countdown}s"
        timerUtil = TimerUtil(object : TimerUtil.TimerListener {
            override fun periodTime() {
                countdown--
                if (countdown > 0) {
                    codeText.text = "${countdown}s"
                } else {
                    // The timer is stopped before the button is re-enabled.
                    destroy()
                    codeText.isEnabled = true
                    codeText.text = "获取验证码"
                }
            }
        })
        timerUtil?.startTimer(mContext, 1000, 1000)
    }

    fun destroy() {
        timerUtil?.cancelTime()
        // With timerUtil null, a second call does nothing.
        timerUtil = null
    }
}
