package jalrozo.hzy.app

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * 测试共用的后端替身：整个测试进程只启动一次，并把HttpClient的本地地址指向它
 */
object TestServer {
    val server: StubServer by lazy {
        StubServer().also { System.setProperty("app.server.url", it.start(0)) }
    }

    //请求在io线程执行，结果回到主线程：空转主线程直到条件成立
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
