/*
 * Tests the app's request stack against the stub backend. It requests a login code, then submits a
 * wrong code and the real one through BaseRequestUtil and HttpObserver, checking the server's
 * error text and the session the stub stores. Requests complete asynchronously, so each observer
 * sets a flag in its callbacks and TestServer.waitFor idles the main looper until that flag
 * changes.
 */
package hzy.app.networklibrary.base

import android.view.View
import hzy.app.networklibrary.basbean.LoginInfoBean
import hzy.app.networklibrary.base.BaseRequestBody.LoginBody
import hzy.app.networklibrary.base.BaseRequestBody.SendCodeBody
import jalrozo.hzy.app.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HttpClientTest {

    class TestActivity : BaseActivity() {
        override fun getLayoutId() = android.R.layout.simple_list_item_1
        override fun initView() {}
        override fun getEmptyLayout(): View? = null
    }

    private lateinit var activity: TestActivity
    private val phone = "13800000001"

    @Before
    fun setUp() {
        // Reading server starts this sandbox's stub once and points the app.server.url property at
        // it before any request is built.
        TestServer.server
        // setup drives the activity through create, start and resume, so the observers are bound
        // to a live activity.
        activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
    }

    private fun login(code: String): Pair<LoginInfoBean?, String?> {
        var data: LoginInfoBean? = null
        var error: String? = null
        // Both next and error set done, so the wait ends on success and on failure alike.
        var done = false
        val body = LoginBody().apply {
            loginType = LoginBody.LOGIN_TYPE_CODE
            codeLogin = LoginBody().apply { this.phone = this@HttpClientTest.phone; loginCode = code }
        }
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.login(body), activity, activity, object : HttpObserver<LoginInfoBean>(activity) {
            override fun next(t: BaseResponse<LoginInfoBean>) {
                data = t.data
                done = true
            }

            override fun error(errorInfo: String) {
                error = errorInfo
                done = true
            }
        })
        TestServer.waitFor { done }
        return data to error
    }

    @Test
    fun smsCodeLoginReturnsTokenAndWrongCodeGetsServerText() {
        var sent = false
        BaseRequestUtil.requestApiString(BaseRequestUtil.getHttpApi().sendCode(SendCodeBody().apply {
            phone = this@HttpClientTest.phone
            smsType = SendCodeBody.SEND_CODE_TYPE_LOGIN
        }), activity, activity, object : HttpObserver<String>(activity) {
            override fun next(t: BaseResponse<String>) {
                sent = true
            }

            override fun error(errorInfo: String) {}
        })
        TestServer.waitFor { sent }
        val code = TestServer.server.lastCode(phone)

        // Any six-digit value other than the issued code counts as wrong: if the stub issued
        // 000000, 111111 is sent instead.
        val wrong = login(if (code == "000000") "111111" else "000000")
        assertEquals("验证码错误", wrong.second)

        val right = login(code)
        val token = right.first!!.token
        assertTrue(token.isNotEmpty())
        // The returned token must be a key in the stub's session table that maps to the id of the
        // user with this phone.
        assertEquals(TestServer.server.store.sessions[token], TestServer.server.store.userByPhone(phone).id)
    }
}
