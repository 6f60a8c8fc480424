/*
 * Shared static helpers for pages. They cover channel lookup, click throttling, input filters and
 * keyboard hiding, status bar and screen sizes, number and text formatting, and styled spans for
 * search hits, mentions and links. They also cover view snapshots, video duration, clipboard and
 * share intents, and lenient JSON parsing. Only isFastClick keeps state, a single last-click time
 * shared by all callers. Several values exist both as functions and as properties whose getters
 * carry JvmName, so the two do not clash for Java callers. Every clickable span posts a
 * ClickLinkTextViewEvent through EventBusUtil before any extra action.
 */
package hzy.app.networklibrary.util

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.SystemClock
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LeadingMarginSpan
import android.text.style.StyleSpan
import android.graphics.Typeface
import android.util.DisplayMetrics
import android.util.Patterns
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import hzy.app.networklibrary.basbean.AddressListBean
import hzy.app.networklibrary.basbean.ChatInfoExtBean
import hzy.app.networklibrary.basbean.ClickLinkTextViewEvent
import hzy.app.networklibrary.basbean.LoginInfoBean
import hzy.app.networklibrary.basbean.UpdateInfoBean
import hzy.app.networklibrary.basbean.WebSocketBean
import hzy.app.networklibrary.base.App
import hzy.app.networklibrary.base.BaseActivity
import java.net.URLDecoder

object AppUtil {

    /**
     * One value for the whole app, so a click anywhere counts against the next one. 0 means no
     * click has been recorded yet.
     */
    private var lastClickTime = 0L

    //渠道信息，取自清单meta-data CHANNEL，没有时为null
    fun getApkChannelInfo(): String? {
        // metaData is null when the application declares no meta-data, hence the safe call that
        // yields null.
        val info = App.instance().packageManager.getApplicationInfo(App.instance().packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getString("CHANNEL")
    }

    /**
     * Without JvmName this getter would compile to the same Java method as getApkChannelInfo();
     * the same holds for the other paired properties below.
     */
    val apkChannelInfo: String?
        @JvmName("apkChannelInfoValue") get() = getApkChannelInfo()

    //请求日志里的中文是url编码的，解码后打印
    fun decode(message: String): String {
        return try {
            // Malformed percent sequences make decode throw, and the message is then logged as it
            // came. A plus sign is decoded as a space.
            URLDecoder.decode(message, "UTF-8")
        } catch (e: Exception) {
            message
        }
    }

    //按字段序列化（PersonInfoBean的部分getter每次新建对象，不能按getter序列化）
    fun toJsonCustom(obj: Any?): String {
        // A new default Gson is used, so custom adapters such as the null-string one do not apply
        // here, and null fields are left out of the output.
        return Gson().toJson(obj)
    }

    val isFastClick: Boolean
        @JvmName("isFastClickValue") get() = isFastClick()

    //500ms内重复点击返回true（按系统开机时钟计时）
    fun isFastClick(): Boolean {
        val time = SystemClock.elapsedRealtime()
        // Example: clicks at 1000 ms, 1300 ms and 1600 ms. The second is 300 ms after the first,
        // so it returns true and the stored time stays 1000. The third is 600 ms after, so it
        // returns false and stores 1600. Rejected clicks never extend the window.
        if (lastClickTime != 0L && time - lastClickTime < 500) {
            return true
        }
        lastClickTime = time
        return false
    }

    fun hideInput(activity: Activity?) {
        activity ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the focused view's window token, or the decor view's when nothing has focus. Either
        // token belongs to the same window.
        imm.hideSoftInputFromWindow((activity.currentFocus ?: activity.window.decorView).windowToken, 0)
    }

    fun setLengthInputFilter(editText: EditText, max: Int) {
        // Replaces the whole filters array, so any earlier filter, such as the emoji filter, is
        // dropped.
        editText.filters = arrayOf(InputFilter.LengthFilter(max))
    }

    fun getInputFilterEmoji(): InputFilter = inputFilterEmoji

    //不能输入表情
    @get:JvmName("inputFilterEmojiValue")
    val inputFilterEmoji: InputFilter = InputFilter { source, start, end, _, _, _ ->
        val sb = StringBuilder()
        var i = start
        while (i < end) {
            // Reads full code points, so a character made of a surrogate pair is judged as one
            // character.
            val c = Character.codePointAt(source, i)
            // Drops code points at or above 0x1F000, those in 0x2600..0x27BF, and 0xFE0F and
            // 0x200D; all others are copied.
            if (!(c >= 0x1F000 || c in 0x2600..0x27BF || c == 0xFE0F || c == 0x200D)) {
                sb.appendCodePoint(c)
            }
            // Advancing by the code point's char count keeps both halves of a surrogate pair
            // together.
            i += Character.charCount(c)
        }
        // Returning null accepts the input as typed; otherwise the filtered text replaces it.
        // Example: a letter, a two-char pair at or above 0x1F000, and a letter gives 2 chars kept
        // out of 4, so only the two letters are inserted.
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

    /**
     * A null bar does nothing. The full mode makes the status bar transparent and lets content run
     * under it, and it pushes topView down by the bar's height when one is given. The other mode
     * gives a white status bar that the layout sits below.
     */
    private fun initImmersion(bar: ImmersionBar?, isFull: Boolean, isDarkFont: Boolean, topView: View?) {
        bar ?: return
        if (isFull) {
            bar.transparentStatusBar().fitsSystemWindows(false)
            topView?.let { bar.titleBarMarginTop(it) }
        } else {
            bar.statusBarColorInt(Color.WHITE).fitsSystemWindows(true)
        }
        // init applies the settings gathered above, so it has to be the last call in the chain.
        bar.statusBarDarkFont(isDarkFont, 0.2f).init()
    }

    fun getStatusHeight(context: Context): Int {
        // Looks up the platform's status bar height resource by name, and returns 0 when the
        // resource does not exist.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    fun dp2px(dp: Float): Int = StringUtil.dp2px(dp)

    //页面窗口里状态栏实际占的高度（全屏页面为0）
    fun getStatusBarReal(context: Context): Int {
        // A Context that is not an Activity has no window to measure, so it falls back to the
        // resource height.
        val activity = context as? Activity ?: return getStatusHeight(context)
        val rect = Rect()
        // The top of the window's visible frame is the space the status bar covers. It is 0 when
        // the window draws behind the status bar.
        activity.window.decorView.getWindowVisibleDisplayFrame(rect)
        return rect.top
    }

    /**
     * Reads the system-wide Resources, so no Context is needed.
     */
    fun getDisplayW(): Int = Resources.getSystem().displayMetrics.widthPixels

    val displayW: Int
        @JvmName("displayWValue") get() = getDisplayW()

    fun getDisplayH(): Int = Resources.getSystem().displayMetrics.heightPixels

    val displayH: Int
        @JvmName("displayHValue") get() = getDisplayH()

    //全屏时内容区域的高度：屏幕实际高度减去状态栏
    fun getRealFullScreenContentHeight(): Int {
        val metrics = DisplayMetrics()
        (App.instance().getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealMetrics(metrics)
        // Example: a real height of 2340 px with an 80 px status bar gives 2260. getRealMetrics
        // counts the full display, including areas used by system bars.
        return metrics.heightPixels - getStatusHeight(App.instance())
    }

    val realFullScreenContentHeight: Int
        @JvmName("realFullScreenContentHeightValue") get() = getRealFullScreenContentHeight()

    //价格、积分、数量：最多两位小数，去掉末尾的0；isFixed为true时固定两位小数
    fun formatPrice(value: Number?, isFixed: Boolean = false): String {
        // Null is treated as 0.
        val d = value?.toDouble() ?: 0.0
        if (isFixed) {
            // Locale.US keeps the decimal point as a dot whatever the device language. Example: 3
            // becomes 3.00.
            return String.format(java.util.Locale.US, "%.2f", d)
        }
        // Rounds half up to two places, then drops trailing zeros. Example: 12.50 becomes 12.5.
        // toPlainString keeps 100 as 100 rather than exponent form.
        return java.math.BigDecimal(d).setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
    }

    fun formatPriceWithRmb(value: Number?): String = getRMBTip() + formatPrice(value)

    fun getRMBTip(): String = "¥"

    //一万以上显示为 x.x万
    fun getFormatNumber(value: Double): String {
        // Example: 15678 divided by 1000 is 15.678, which rounds to 16, and dividing by 10 gives
        // 1.6. The result is 1.6 followed by the unit. Values below 10000, such as 9999, are
        // formatted as they are.
        return if (value >= 10000) formatPrice(Math.round(value / 1000) / 10.0) + "万" else formatPrice(value)
    }

    //手机号中间四位显示为*
    fun hidePhone(phone: String?): String {
        if (phone == null || phone.length < 7) {
            return phone ?: ""
        }
        // Example: an 11-digit number keeps its first three and last four digits with four
        // asterisks between. A 7-digit number ends right after the asterisks, and shorter or null
        // input comes back unmasked, with null as an empty string.
        return phone.substring(0, 3) + "****" + phone.substring(7)
    }

    //逗号分隔的图片、视频地址
    fun getPhotoRealList(photo: String?): ArrayList<String> {
        val list = ArrayList<String>()
        // Example: a string of a.jpg, a blank entry and b.jpg separated by commas gives the two
        // names, trimmed. Null gives an empty list.
        photo?.split(",")?.forEach {
            if (it.isNotBlank()) {
                list.add(it.trim())
            }
        }
        return list
    }

    fun copy(context: Context, text: String?, toast: String) {
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Null text is copied as an empty string. The toast appears only when the context is an
        // Activity.
        cm.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
        (context as? Activity)?.showToast(toast)
    }

    //已经显示出来的View按当前样子生成图片
    fun loadBitmapFromViewNolayout(view: View): Bitmap? {
        // A view that has no size yet cannot be drawn, so null is returned.
        if (view.width <= 0 || view.height <= 0) {
            return null
        }
        return try {
            // Catching Throwable also covers OutOfMemoryError from allocating a large bitmap,
            // which then yields null.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            bitmap
        } catch (e: Throwable) {
            null
        }
    }

    //还没有布局的View先按内容测量、布局再生成图片
    fun loadBitmapFromView(view: View): Bitmap? {
        if (view.width <= 0 || view.height <= 0) {
            // UNSPECIFIED in both directions lets the view take the size its content wants before
            // it is laid out at the origin. It still returns null if that size is zero.
            val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(spec, spec)
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        }
        return loadBitmapFromViewNolayout(view)
    }

    //本地视频时长（毫秒），读取失败为0
    fun getLocalVideoDuration(path: String?): Int {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            // The duration metadata is text in milliseconds, so a missing or non-numeric value
            // gives 0, as does a path that cannot be opened.
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toIntOrNull() ?: 0
        } catch (e: Exception) {
            0
        } finally {
            // The retriever is released in every case, including after a failure.
            retriever.release()
        }
    }

    /**
     * content里的keyWord显示为colorRes颜色（isBlod加粗）：isStartRest为true时只处理开头的keyWord，否则处理全部；
     * distance大于0时第二行起缩进distance
     */
    fun putStrSearch(context: Context, keyWord: String?, content: String?, colorRes: Int, isBlod: Boolean = false,
                     isStartRest: Boolean = false, distance: Int = 0): CharSequence {
        val text = content ?: ""
        val span = SpannableString(text)
        if (!keyWord.isNullOrEmpty()) {
            var index = text.indexOf(keyWord)
            // When isStartRest is true, the loop body runs only if the keyword sits at index 0, so
            // text that does not start with it gets no highlight.
            while (index >= 0 && (!isStartRest || index == 0)) {
                span.setSpan(ForegroundColorSpan(context.resources.getColor(colorRes)), index, index + keyWord.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (isBlod) {
                    span.setSpan(StyleSpan(Typeface.BOLD), index, index + keyWord.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                if (isStartRest) {
                    break
                }
                // The search resumes after the current match, so matches never overlap. Example:
                // searching abab for ab marks index 0, then index 2.
                index = text.indexOf(keyWord, index + keyWord.length)
            }
        }
        if (distance > 0) {
            // LeadingMarginSpan.Standard takes the first-line indent and then the indent for later
            // lines, so only the second line onward is indented.
            span.setSpan(LeadingMarginSpan.Standard(0, distance), 0, text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
        return span
    }

    /**
     * text里的每个 names[i]（@昵称）显示为colorRes颜色，点击时发送eventType的ClickLinkTextViewEvent
     */
    fun putStrMultiAte(tv: TextView, context: BaseActivity, names: Array<String>, ids: Array<Int>, text: CharSequence, eventType: String, colorRes: Int): CharSequence {
        val span = SpannableString(text)
        val str = text.toString()
        val color = context.resources.getColor(colorRes)
        for (name in names) {
            var index = str.indexOf(name)
            // The empty-name check prevents an endless loop, because searching for an empty string
            // matches at the start position every time.
            while (index >= 0 && name.isNotEmpty()) {
                span.setSpan(linkSpan(color, eventType, null), index, index + name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                index = str.indexOf(name, index + name.length)
            }
        }
        // A ClickableSpan receives taps only through the TextView's movement method, which is set
        // here. The caller still has to set the returned text on tv.
        tv.movementMethod = LongClickAbleLinkMovementMethod.getInstance()
        return span
    }

    /**
     * 聊天文字里的网址显示为colorRes颜色，点击时发送eventType的ClickLinkTextViewEvent并打开网址
     */
    fun putUrlClick(tv: TextView, activity: Activity, content: String?, colorRes: Int, eventType: String): CharSequence {
        val text = content ?: ""
        val span = SpannableString(text)
        // WEB_URL also matches addresses without a scheme.
        val matcher = Patterns.WEB_URL.matcher(text)
        val color = activity.resources.getColor(colorRes)
        while (matcher.find()) {
            val url = matcher.group()
            span.setSpan(linkSpan(color, eventType) {
                try {
                    // A match that does not start with http gets an http scheme before it is
                    // opened. If no activity can handle the intent, the failure is ignored.
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(if (url.startsWith("http")) url else "http://$url")))
                } catch (e: Exception) {
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        tv.movementMethod = LongClickAbleLinkMovementMethod.getInstance()
        return span
    }

    private fun linkSpan(color: Int, eventType: String, onClick: (() -> Unit)?): ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            // The event is posted before the extra action runs, so listeners see every tap,
            // including those on links that fail to open.
            EventBusUtil.post(ClickLinkTextViewEvent().apply { this.eventType = eventType })
            onClick?.invoke()
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            // The span takes the chosen color and drops the default link underline.
            ds.isUnderlineText = false
        }
    }

    //昵称颜色（装扮），没有或格式不对时用默认颜色
    fun setNichengYanse(activity: Activity, colorValue: String?, tv: TextView, defaultColorRes: Int) {
        val color = try {
            // A null or badly formed color string makes parseColor throw, and the catch falls back
            // to the default color resource.
            Color.parseColor(colorValue)
        } catch (e: Exception) {
            activity.resources.getColor(defaultColorRes)
        }
        tv.setTextColor(color)
    }

    //系统分享链接
    fun fenxiang(context: BaseActivity, title: String, content: String, url: String, id: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, title)
        // With empty content only the url is shared. Otherwise the content and url are joined by
        // one space.
        intent.putExtra(Intent.EXTRA_TEXT, if (content.isEmpty()) url else "$content $url")
        context.startActivity(Intent.createChooser(intent, "分享到"))
    }

    //AppUtil不持有页面引用，页面销毁时无需清理
    fun setLastActNull() {
    }

    //聊天消息的扩展内容，不是json时为null
    fun getChatExtBean(content: String?): ChatInfoExtBean? = fromJson(content, ChatInfoExtBean::class.java)

    //活动地址json
    fun getAddressListBean(json: String?): AddressListBean? = fromJson(json, AddressListBean::class.java)

    //语音签名json：地址和时长
    fun getUpdateInfoBean(json: String?): UpdateInfoBean? = fromJson(json, UpdateInfoBean::class.java)

    private fun <T> fromJson(json: String?, clazz: Class<T>): T? {
        // Null or empty input gives null without calling Gson.
        if (json.isNullOrEmpty()) {
            return null
        }
        return try {
            // Any parse failure is caught and gives null, so callers only need a null check.
            Gson().fromJson(json, clazz)
        } catch (e: Exception) {
            null
        }
    }

    //websocket推送内容，解析失败时为null
    fun getWebSocketBean(message: String?): WebSocketBean? {
        return try {
            Gson().fromJson(message, WebSocketBean::class.java)
        } catch (e: Exception) {
            // Unlike fromJson there is no empty check. A failure is logged under the WebSocketUtil
            // tag before returning null.
            LogUtil.show("websocket json解析异常", "WebSocketUtil")
            null
        }
    }

    //保存最近登录的账号
    fun saveLoginedAccount(context: BaseActivity, info: LoginInfoBean) {
        // The account is serialized field by field with toJsonCustom, then stored through
        // setLoginedAccount.
        setLoginedAccount(context, toJsonCustom(info))
    }
}
