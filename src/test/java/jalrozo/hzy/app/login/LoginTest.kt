/*
 * Robolectric tests for login. They cover the agreement gate on the entry page, SMS-code login
 * behind the slider puzzle, and the one-key page falling back to the SMS form. They also cover how
 * HttpObserver reacts to stub status codes: an invalid session logs out, 505 opens phone binding,
 * and 506 asks to complete the profile. loginForm starts the form with the extras these flows
 * read. passPuzzle and enterCode act as the user, taking the SMS code from the stub's lastCode.
 * Each test uses its own phone number.
 */
package jalrozo.hzy.app.login

import android.content.Intent
import android.widget.EditText
import android.widget.SeekBar
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.setToken
import jalrozo.hzy.app.MainActivity
import jalrozo.hzy.app.R
import jalrozo.hzy.app.TestServer
import jalrozo.hzy.app.common.AppTipDialogFragment
import jalrozo.hzy.app.login.auth.OneKeyLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    /**
     * isAnzhuangTokenInvalid true makes the form hand over to OneKeyLoginActivity, as the one-key
     * tests show; tishiMsg is passed through and is empty by default.
     */
    private fun loginForm(isOneKey: Boolean = false, tishiMsg: String = "") = TestServer.start(LoginLayoutTaskActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), LoginLayoutTaskActivity::class.java)
                    .putExtra("entryType", 1).putExtra("dealType", 1).putExtra("isAnzhuangTokenInvalid", isOneKey).putExtra("tishiMsg", tishiMsg))

    //把滑块拖到缺口处松手
    private fun passPuzzle(activity: androidx.fragment.app.FragmentActivity) {
        val dialog = activity.supportFragmentManager.findFragmentByTag(HuakuaiDialogFragment::class.java.name) as HuakuaiDialogFragment
        val bar = dialog.mView.findViewById<SeekBar>(R.id.seek_bar)
        // Progress is set to the gap: gapRatio scaled to the bar's max and rounded, e.g. ratio
        // 0.42 with max 100 gives 42.
        bar.progress = Math.round(dialog.mView.findViewById<HuakuaiView>(R.id.huakuaiView).gapRatio * bar.max)
        // setProgress never signals that the thumb was released, so the stop-tracking callback is
        // called directly to act as letting go.
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
    }

    @Test
    fun loginEntryNeedsTheAgreementTicked() {
        val entry = TestServer.start(LoginSplashActivity::class.java)
        TestServer.click(entry.findViewById(R.id.yanzhengma_denglu_layout))
        // Until agree_layout is ticked, the code-login button only shows the agreement toast and
        // starts nothing.
        assertEquals(entry.getString(R.string.yuedu_tongyi_xieyi_str), TestServer.lastToast())
        assertNull(TestServer.nextClassName())
        TestServer.click(entry.findViewById(R.id.agree_layout))
        TestServer.click(entry.findViewById(R.id.yanzhengma_denglu_layout))
        assertEquals(LoginLayoutTaskActivity::class.java.name, TestServer.nextClassName())
    }

    @Test
    fun smsCodeLoginShowsServerErrorThenOpensCompleteProfile() {
        val phone = "13900000002"
        val form = loginForm()
        form.findViewById<EditText>(R.id.phone_edit).setText(phone)
        TestServer.click(form.findViewById(R.id.get_code_text))
        passPuzzle(form)
        // Passing the slider makes the stub generate a code for this phone; the test waits until
        // one is recorded.
        TestServer.waitFor { TestServer.server.lastCode(phone) != null }
        form.findViewById<EditText>(R.id.code_edit).setText("0")
        TestServer.click(form.findViewById(R.id.confirm_text))
        // The wrong code "0" makes the server's error text appear as a toast.
        TestServer.waitFor { TestServer.lastToast() == "验证码错误" }
        form.findViewById<EditText>(R.id.code_edit).setText(TestServer.server.lastCode(phone))
        TestServer.click(form.findViewById(R.id.confirm_text))
        TestServer.waitFor { form.isFinishing }
        val deal = TestServer.next()
        assertTrue(deal is LoginDealActivity)
        // The correct code finishes the form and opens LoginDealActivity with entryType 7, the
        // profile step for this new number.
        assertEquals(7, deal.intent.getIntExtra("entryType", 0))
    }

    @Test
    fun oneKeyLoginFallsBackToSmsCodeForm() {
        loginForm(isOneKey = true)
        // The form starts OneKeyLoginActivity first; under the test it does not log in, so it
        // starts the SMS form again and finishes itself.
        val oneKey = TestServer.next()
        assertTrue(oneKey is OneKeyLoginActivity)
        val fallback = TestServer.next()
        assertTrue(fallback is LoginLayoutTaskActivity)
        assertTrue(oneKey.isFinishing)
    }

    @Test
    fun endedSessionLogsOutAndServerStatusesOpenTheirPages() {
        val app = RuntimeEnvironment.getApplication()
        // A token the stub does not recognise.
        setToken(app, "stale")
        // 完善资料页打开时请求当前用户信息，失效的登录得到401
        TestServer.start(LoginDealActivity::class.java, Intent(app, LoginDealActivity::class.java).putExtra("entryType", 7).putExtra("dealType", 1))
        TestServer.waitFor { TestServer.lastToast() != null }
        // After the error toast the stored token is cleared and the login form is started.
        assertEquals("", hzy.app.networklibrary.util.getToken(app))
        assertEquals(LoginLayoutTaskActivity::class.java.name, TestServer.nextClassName())

        var form: LoginLayoutActivity = loginForm()
        // deliver pushes a made-up response straight into an HttpObserver bound to the current
        // form, so status handling is tested without any request. next and error are empty, so
        // only the observer's own status handling runs.
        fun deliver(status: Int) = object : HttpObserver<BaseDataBean>(form) {
            override fun next(t: BaseResponse<BaseDataBean>) {}
            override fun error(errorInfo: String) {}
        }.onNext(BaseResponse<BaseDataBean>().apply { this.status = status; data = BaseDataBean().apply { bindId = 9 } })
        deliver(505)
        val bind = TestServer.next()
        // Status 505 opens the phone-binding page with entryType 5 and the response's bindId.
        assertEquals(5, bind.intent.getIntExtra("entryType", 0))
        assertEquals(9, bind.intent.getIntExtra("bindId", 0))
        // 完善资料提示只在前台的页面弹出
        form = TestServer.start(LoginLayoutActivity::class.java)
        // form was reassigned, and deliver reads it when called, so this observer is bound to the
        // newly started activity.
        deliver(506)
        TestServer.waitFor { form.supportFragmentManager.findFragmentByTag(AppTipDialogFragment::class.java.name) != null }
        val tip = form.supportFragmentManager.findFragmentByTag(AppTipDialogFragment::class.java.name) as AppTipDialogFragment
        TestServer.click(tip.mView.findViewById(R.id.confirm_text))
        // Confirming the 506 tip opens the profile step, entryType 7.
        assertEquals(7, TestServer.next().intent.getIntExtra("entryType", 0))
    }

    //在页面上填手机号，过滑块取验证码并填入
    private fun enterCode(activity: androidx.fragment.app.FragmentActivity, phone: String) {
        activity.findViewById<EditText>(R.id.phone_edit).setText(phone)
        TestServer.click(activity.findViewById(R.id.get_code_text))
        passPuzzle(activity)
        // The wait lets the stub generate the code, and then that exact code is typed.
        TestServer.waitFor { TestServer.server.lastCode(phone) != null }
        activity.findViewById<EditText>(R.id.code_edit).setText(TestServer.server.lastCode(phone))
    }

    @Test
    fun unboundAccountGets505BindsAPhoneAndOpensMain() {
        val phone = "13900000003"
        setToken(RuntimeEnvironment.getApplication(), TestServer.loginToken(phone))
        // 没绑定手机号的账号（如第三方登录注册的），资料已完善：打开主页面时服务器答505
        val user = TestServer.server.user(phone).apply { isPerfectInfo = 1; this.phone = null }
        // With the choreographer paused, no frames run on their own; waitFrames below is what
        // moves the clock for these pages.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        TestServer.start(MainActivity::class.java)
        val bind = TestServer.nextFramed()
        assertEquals(5, bind.intent.getIntExtra("entryType", 0))
        // The bind page carries this user's own stub id as bindId.
        assertEquals(user.id, bind.intent.getIntExtra("bindId", 0))
        enterCode(bind, "13900000004")
        TestServer.click(bind.findViewById(R.id.confirm_text))
        TestServer.waitFrames { TestServer.nextClassName() == MainActivity::class.java.name }
        // Binding another number with its valid code returns to MainActivity and writes that
        // number onto the same stub user.
        assertEquals("13900000004", user.phone)
    }

    @Test
    fun resetPasswordRefusesTwoDifferentPasswordsThenStoresTheNewOne() {
        val phone = "13900000005"
        // The returned token is not stored, so the app stays logged out; the call makes this phone
        // known to the stub before the reset.
        TestServer.loginToken(phone)
        // 异地登录提示确定后：一键登录不可用，打开短信登录表单和重设密码页
        loginForm(isOneKey = true, tishiMsg = "您的账号已在异地登录")
        TestServer.next()
        // The first started page is skipped; the second is the reset-password page, entryType 4.
        val reset = TestServer.next() as LoginDealActivity
        assertEquals(4, reset.intent.getIntExtra("entryType", 0))
        enterCode(reset, phone)
        reset.findViewById<EditText>(R.id.password_edit).setText("abc12345")
        reset.findViewById<EditText>(R.id.password_confirm_edit).setText("abc123456")
        TestServer.click(reset.findViewById(R.id.confirm_text))
        assertEquals("两次输入的密码不一致", TestServer.lastToast())
        // Mismatched passwords are refused with a toast before anything reaches the stub, so its
        // stored password is still null.
        assertNull(TestServer.server.user(phone).password)
        reset.findViewById<EditText>(R.id.password_confirm_edit).setText("abc12345")
        TestServer.click(reset.findViewById(R.id.confirm_text))
        TestServer.waitFor { reset.isFinishing }
        // Logging in with loginType 2 and the new password as loginCode returns status 200, which
        // shows the stub stored it.
        assertEquals(200, TestServer.api(phone, "app/auth/toLogin/v1_0_0",
                "{\"loginType\":\"2\",\"passWordLogin\":{\"phone\":\"$phone\",\"loginCode\":\"abc12345\"}}").get("status").asInt)
    }
}
