package hzy.app.networklibrary.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.os.SystemClock
import android.text.InputFilter
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import hzy.app.networklibrary.basbean.LoginInfoBean
import hzy.app.networklibrary.basbean.WebSocketBean
import hzy.app.networklibrary.base.App
import hzy.app.networklibrary.base.BaseActivity
import java.net.URLDecoder

object AppUtil {

    private var lastClickTime = 0L

    //渠道信息，取自清单meta-data CHANNEL，没有时为null
    fun getApkChannelInfo(): String? {
        val info = App.instance().packageManager.getApplicationInfo(App.instance().packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getString("CHANNEL")
    }

    val apkChannelInfo: String?
        @JvmName("apkChannelInfoValue") get() = getApkChannelInfo()

    //请求日志里的中文是url编码的，解码后打印
    fun decode(message: String): String {
        return try {
            URLDecoder.decode(message, "UTF-8")
        } catch (e: Exception) {
            message
        }
    }

    //按字段序列化（PersonInfoBean的部分getter每次新建对象，不能按getter序列化）
    fun toJsonCustom(obj: Any?): String {
        return Gson().toJson(obj)
    }

    //500ms内重复点击返回true（按系统开机时钟计时）
    fun isFastClick(): Boolean {
        val time = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && time - lastClickTime < 500) {
            return true
        }
        lastClickTime = time
        return false
    }

    fun hideInput(activity: Activity?) {
        activity ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow((activity.currentFocus ?: activity.window.decorView).windowToken, 0)
    }

    fun setLengthInputFilter(editText: EditText, max: Int) {
        editText.filters = arrayOf(InputFilter.LengthFilter(max))
    }

    //不能输入表情
    val inputFilterEmoji: InputFilter = InputFilter { source, start, end, _, _, _ ->
        val sb = StringBuilder()
        var i = start
        while (i < end) {
            val c = Character.codePointAt(source, i)
            if (!(c >= 0x1F000 || c in 0x2600..0x27BF || c == 0xFE0F || c == 0x200D)) {
                sb.appendCodePoint(c)
            }
            i += Character.charCount(c)
        }
        if (sb.length == end - start) null else sb
    }

    /**
     * 状态栏：isFull为true时透明、布局延伸到状态栏下，否则白色状态栏、布局在其下方；isDarkFont状态栏深色字体
     */
    fun setFullScreenImmersion(bar: ImmersionBar?, context: BaseActivity, isFull: Boolean, isDarkFont: Boolean) {
        initImmersion(bar, isFull, isDarkFont, null)
    }

    //同上，并让topView（标题栏或占位View）下移状态栏高度
    fun setFullScreenAndMarginImmersion(bar: ImmersionBar?, context: BaseActivity, topView: View, isFull: Boolean, isDarkFont: Boolean) {
        initImmersion(bar, isFull, isDarkFont, topView)
    }

    private fun initImmersion(bar: ImmersionBar?, isFull: Boolean, isDarkFont: Boolean, topView: View?) {
        bar ?: return
        if (isFull) {
            bar.transparentStatusBar().fitsSystemWindows(false)
            topView?.let { bar.titleBarMarginTop(it) }
        } else {
            bar.statusBarColorInt(Color.WHITE).fitsSystemWindows(true)
        }
        bar.statusBarDarkFont(isDarkFont, 0.2f).init()
    }

    fun getStatusHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    fun dp2px(dp: Float): Int = StringUtil.dp2px(dp)

    fun getDisplayW(): Int = Resources.getSystem().displayMetrics.widthPixels

    val displayH: Int
        get() = Resources.getSystem().displayMetrics.heightPixels

    //全屏时内容区域的高度：屏幕实际高度减去状态栏
    val realFullScreenContentHeight: Int
        get() {
            val metrics = DisplayMetrics()
            (App.instance().getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealMetrics(metrics)
            return metrics.heightPixels - getStatusHeight(App.instance())
        }

    //websocket推送内容，解析失败时为null
    fun getWebSocketBean(message: String?): WebSocketBean? {
        return try {
            Gson().fromJson(message, WebSocketBean::class.java)
        } catch (e: Exception) {
            LogUtil.show("websocket json解析异常", "WebSocketUtil")
            null
        }
    }

    //保存最近登录的账号
    fun saveLoginedAccount(context: BaseActivity, info: LoginInfoBean) {
        setLoginedAccount(context, toJsonCustom(info))
    }
}
