/*
 * Launches SplashActivity with a launcher intent and walks the first-run paths. Accepting the
 * consent dialog clears the first-run flag and opens LoginSplashActivity. Tapping the agreement
 * there opens XieyiActivity with its text. Declining finishes the splash and leaves the flag set.
 * With the flag cleared and a token stored, launch goes to MainActivity. Screenshots are drawn
 * with native graphics, and the class of each pictured activity is written under target/start.
 */
package jalrozo.hzy.app.common

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import hzy.app.networklibrary.util.getFirstResumeApp
import hzy.app.networklibrary.util.setFirstResumeApp
import hzy.app.networklibrary.util.setToken
import jalrozo.hzy.app.MainActivity
import jalrozo.hzy.app.R
import jalrozo.hzy.app.TestServer
import jalrozo.hzy.app.login.LoginSplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * 应用启动（也是README的启动命令）：像系统一样从桌面启动SplashActivity，截图和顶部页面写在target/start下
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest {

    /**
     * The launcher action, the category and an explicit class together mimic a tap on the
     * home-screen icon.
     */
    private fun launch(): SplashActivity = TestServer.start(SplashActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(RuntimeEnvironment.getApplication(), SplashActivity::class.java))

    /**
     * The dialog is found by its class name used as the tag; the cast throws if it is not showing.
     */
    private fun consentDialog(splash: SplashActivity) =
            splash.supportFragmentManager.findFragmentByTag(FirstAppTipDialogFragment::class.java.name) as FirstAppTipDialogFragment

    //页面和它上面的弹窗画到一张图里
    private fun screenshot(activity: FragmentActivity, name: String) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        // Dialog windows are separate from the activity's decor view, so each DialogFragment's
        // window is drawn over it, centred by half the size difference; e.g. a 1080 px root and an
        // 800 px dialog give a 140 px offset.
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.window?.decorView }.forEach { view: View ->
            canvas.save()
            canvas.translate((root.width - view.width) / 2f, (root.height - view.height) / 2f)
            view.draw(canvas)
            canvas.restore()
        }
        File("target/start").mkdirs()
        File("target/start/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // appendText keeps the lines from earlier screenshots and earlier runs.
        File("target/start/top-activity.txt").appendText("$name: ${activity.javaClass.name}\n")
    }

    @Test
    fun firstRunConsentOpensLoginEntry() {
        val splash = launch()
        screenshot(splash, "1-splash")
        TestServer.click(consentDialog(splash).mView.findViewById(R.id.confirm_text))
        // Accepting clears the stored first-run flag at once.
        assertFalse(getFirstResumeApp(splash))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val entry = TestServer.next()
        assertTrue(entry is LoginSplashActivity)
        screenshot(entry as FragmentActivity, "2-login-entry")
    }

    @Test
    fun loginEntryAgreementOpensOnOneTapWithItsText() {
        val splash = launch()
        TestServer.click(consentDialog(splash).mView.findViewById(R.id.confirm_text))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        TestServer.click(TestServer.next().findViewById(R.id.yonghuxieyi))
        val xieyi = TestServer.next()
        assertTrue(xieyi is XieyiActivity)
        TestServer.waitFor { xieyi.findViewById<TextView>(R.id.content_text).text.contains("欢迎使用本应用") }
    }

    @Test
    fun disagreeClosesTheApp() {
        val splash = launch()
        val cancel = consentDialog(splash).mView.findViewById<View>(R.id.cancel_text)
        TestServer.click(cancel)
        assertTrue(splash.isFinishing)
        // Declining leaves the flag set, so the consent dialog would show again on the next
        // launch.
        assertTrue(getFirstResumeApp(splash))
    }

    @Test
    fun storedLoginOpensMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        // The first run is marked done and any non-empty token is stored before launch.
        app.setFirstResumeApp()
        setToken(app, "token")
        launch()
        // nextClassName only idles and does not advance time, so the clock is moved forward first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(MainActivity::class.java.name, TestServer.nextClassName())
    }
}
