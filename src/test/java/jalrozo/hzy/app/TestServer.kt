/*
 * Provides shared test helpers: a stub backend started lazily, a count of RxJava actions that have
 * not finished, and wait loops that idle Robolectric's main looper until a condition holds or 10 s
 * of wall time pass. The login helpers call the stub directly over HTTP. start grants permissions
 * and resets click throttling before it builds an activity. click advances the clock and settles
 * pending work before performClick. next and nextStarted turn the intents the app starts into
 * launched activities. waitFrames moves the clock 20 ms per loop, so frames still run while the
 * choreographer is paused.
 */
package jalrozo.hzy.app

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.widget.NumberPicker
import hzy.app.networklibrary.util.AppUtil
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import stubserver.StubServer
import java.time.Duration

/**
 * 测试共用：后端替身（每个沙箱只启动一次，HttpClient的本地地址指向它），以及像用户一样启动页面、点击、读提示
 */
object TestServer {
    //每个Robolectric沙箱（如原生绘图的）有自己的一份；系统属性整个进程共用，每次取用时指回本沙箱的后端替身
    val server: StubServer get() = stub.also { System.setProperty("app.server.url", url) }
    /**
     * Filled in by the lazy stub's start call, which runs before server's getter writes the
     * property.
     */
    private var url = ""
    private val stub: StubServer by lazy { StubServer().also { url = it.start(0) } }

    //应用排给RxJava调度器（请求都在io线程）、还没跑完的动作数
    private val pending = java.util.concurrent.atomic.AtomicInteger()

    init {
        // Each scheduled action is wrapped so pending goes up when it is scheduled and down in
        // finally, even if it throws; settle waits for the count to reach zero.
        rx.plugins.RxJavaHooks.setOnScheduleAction { action ->
            pending.incrementAndGet()
            rx.functions.Action0 { try { action.call() } finally { pending.decrementAndGet() } }
        }
    }

    //请求在io线程执行，结果回到主线程：空转主线程直到条件成立
    fun waitFor(condition: () -> Boolean) {
        // The deadline is wall-clock time. Each loop runs the main looper's queued work, then
        // sleeps 10 ms so io-thread requests can progress.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun post(url: String, json: String): JsonObject {
        val body = RequestBody.create(MediaType.get("application/json"), json)
        // A plain OkHttpClient bypasses the app's interceptors; use closes the response once the
        // body is parsed.
        OkHttpClient().newCall(Request.Builder().url(url).post(body).build()).execute().use {
            return JsonParser.parseString(it.body()!!.string()).asJsonObject
        }
    }

    //用短信验证码登录，返回token（测试直接从后端替身拿验证码）
    fun loginToken(phone: String): String {
        // Reading server guarantees the property read on the next line is set.
        server
        val base = System.getProperty("app.server.url")
        post(base + "app/api/common/sendSmsCode/v1_0_0", "{\"phone\":\"$phone\",\"smsType\":\"1\"}")
        val code = server.lastCode(phone)
        return post(base + "app/auth/toLogin/v1_0_0", "{\"loginType\":\"1\",\"codeLogin\":{\"phone\":\"$phone\",\"loginCode\":\"$code\"}}")
                .getAsJsonObject("data").get("token").asString
    }

    //当前弹出的选择器：按第一列的值选中并确定
    fun confirmPicker(firstColumn: Int? = null) {
        val decor = ShadowDialog.getLatestDialog().window!!.decorView
        // Null leaves the first column unchanged; the picker and its confirm button are found by
        // the tags picker0 and confirm.
        firstColumn?.let { decor.findViewWithTag<NumberPicker>("picker0").value = it }
        click(decor.findViewWithTag("confirm"))
    }

    //像用户已允许过一样授予清单里的权限
    fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T {
        server
        // 每个测试的虚拟时钟从同一时刻开始，上一个测试留下的点击时间会被当成连续点击
        AppUtil::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions)
        // Without an intent, an explicit one for cls is built; setup runs create, start and
        // resume.
        return Robolectric.buildActivity(cls, intent ?: Intent(RuntimeEnvironment.getApplication(), cls)).setup().get()
    }

    //以phone登录（像登录流程那样存下token和用户id）后打开主页面。人脉标签的头像动画一个接一个无限循环，暂停编舞者后动画只随时钟推进
    fun startMain(phone: String): jalrozo.hzy.app.MainActivity {
        hzy.app.networklibrary.util.setToken(RuntimeEnvironment.getApplication(), loginToken(phone))
        hzy.app.networklibrary.util.setUserId(RuntimeEnvironment.getApplication(), server.user(phone).id)
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        return start(jalrozo.hzy.app.MainActivity::class.java)
    }

    //下一个被打开的页面，按系统的方式启动它
    fun next(): Activity {
        // Only explicit intents come back, so the component's class name identifies the activity
        // to build, and the same intent is passed on so its extras reach it.
        val intent = nextStarted()
        @Suppress("UNCHECKED_CAST")
        return start(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    //等下一个打开页面的Intent（跳过系统的权限、相册等隐式Intent）
    fun nextStarted(): Intent {
        var intent: Intent? = null
        waitFor {
            intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            // Implicit intents have no component and are discarded one by one; when the queue is
            // empty, intent is null and waitFor keeps looping.
            while (intent != null && intent!!.component == null) {
                intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            }
            intent != null
        }
        return intent!!
    }

    /**
     * Unlike nextStarted, it neither waits nor skips implicit intents: it idles once and reports
     * the next started activity's class, or null.
     */
    fun nextClassName(): String? {
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className
    }

    //等页面发出的请求都已返回、结果在主线程处理完（打开页面时可能先后发出几个）
    fun settle() = waitFrames { pending.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle }

    //快速点击间隔是500毫秒，每次点击前时间前进；点的是已加载的内容，先等请求都处理完
    fun click(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        settle()
        view.performClick()
        // Idling after the click runs whatever the click posted to the main thread before the
        // caller checks results.
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun lastToast(): String? = ShadowToast.getLatestToast()?.view?.let { firstText(it) }

    /**
     * Depth-first: the first TextView in child-index order wins, so a toast's title text is
     * returned before any later text.
     */
    private fun firstText(view: View): String? = when (view) {
        is TextView -> view.text.toString()
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { firstText(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    //以phone登录后直接调用后端替身的接口（测试的准备步骤），返回应答
    fun api(phone: String, path: String, json: String): JsonObject {
        // Each call runs a full code login first, so a new code and token are issued every time.
        val body = RequestBody.create(MediaType.get("application/json"), json)
        val token = loginToken(phone)
        val request = Request.Builder().url(System.getProperty("app.server.url") + path).post(body)
                .header(StubServer.TOKEN_HEADER, token).build()
        OkHttpClient().newCall(request).execute().use {
            return JsonParser.parseString(it.body()!!.string()).asJsonObject
        }
    }

    //startMain暂停了编舞者：新页面的布局要等下一帧，帧之前主线程的消息都不执行，所以等待时时钟每次前进一帧
    fun waitFrames(condition: () -> Boolean) = waitFor {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        condition()
    }

    //等下一个页面被打开（可能在请求返回后），启动它并排一帧版
    fun nextFramed(): androidx.fragment.app.FragmentActivity {
        // peek leaves the intent queued so that next can still take it.
        waitFrames { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        // The extra waitFrames { true } advances one 20 ms frame so the new activity gets its
        // first layout.
        return (next() as androidx.fragment.app.FragmentActivity).also { waitFrames { true } }
    }

    //Glide把图片地址加载完了（地址为空时请求失败）
    fun imageLoaded(view: android.widget.ImageView) =
            (view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as? com.bumptech.glide.request.Request)?.isComplete == true

    //（等列表有count行，）把所有行排开后返回各行
    fun rows(list: androidx.recyclerview.widget.RecyclerView, count: Int? = null): List<View> {
        // With a null count the wait is skipped, but requests are still settled.
        count?.let { waitFrames { list.adapter?.itemCount == it } }
        settle()
        // A fixed 1080 px width and a 100000 px height give every row room, so each adapter item
        // gets a child view before the children are collected.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 100000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }
}
