/*
 * Local key-value storage for login, profile, location and app-state flags, all kept in one
 * private SharedPreferences file. Getters return a default when a key is missing: an empty string,
 * 0, 0.0 or the stated boolean. Setters write with apply, which updates the in-memory map at once
 * and writes to disk in the background. Doubles are stored as strings and parsed back, and keys
 * are literal strings shared with SpUtilExt, so renaming a key loses the value already stored.
 */
@file:JvmName("SpUtil")

package hzy.app.networklibrary.util

import android.content.Context
import android.content.SharedPreferences

/**
 * 本地保存的登录、用户和应用状态（普通函数写法 f(context, value)；扩展函数写法在SpUtilExt.kt）
 */
internal fun sp(context: Context): SharedPreferences = context.getSharedPreferences("hzy_app_info", Context.MODE_PRIVATE)

/**
 * Each helper opens its own editor, so two separate puts are not applied as one unit; setLocation
 * uses a single editor when two values must land together.
 */
internal fun putString(context: Context, key: String, value: String) = sp(context).edit().putString(key, value).apply()

internal fun putInt(context: Context, key: String, value: Int) = sp(context).edit().putInt(key, value).apply()

internal fun putBoolean(context: Context, key: String, value: Boolean) = sp(context).edit().putBoolean(key, value).apply()

/**
 * The elvis operator is needed because getString returns a platform type that may be null.
 */
fun getToken(context: Context): String = sp(context).getString("token", "") ?: ""

/**
 * The token is read back by getToken under the same key, with an empty string when absent.
 */
fun setToken(context: Context, token: String) = putString(context, "token", token)

fun getAppOAID(context: Context): String = sp(context).getString("oaid", "") ?: ""

//同意隐私政策前为true
fun getFirstResumeApp(context: Context): Boolean = sp(context).getBoolean("firstResumeApp", true)

//安装回调成功前为true
fun getFirstAnzhuangApp(context: Context): Boolean = sp(context).getBoolean("firstAnzhuangApp", true)

/**
 * Writes false once the install step has succeeded; until then the getter's default of true
 * applies.
 */
fun setFirstAnzhuangApp(context: Context) = putBoolean(context, "firstAnzhuangApp", false)

//是否使用本地接口地址
fun getHttpUrlLocal(context: Context): Boolean = sp(context).getBoolean("httpUrlLocal", true)

/**
 * Read back by the Context extension getUserInfoJsonStr under the same userInfoJson key.
 */
fun setUserInfoJsonStr(context: Context, json: String) = putString(context, "userInfoJson", json)

fun getUrl(context: Context): String = sp(context).getString("url", "") ?: ""

fun setUrl(context: Context, url: String) = putString(context, "url", url)

fun getName(context: Context): String = sp(context).getString("name", "") ?: ""

fun setName(context: Context, name: String) = putString(context, "name", name)

fun getYaoqingmaMine(context: Context): String = sp(context).getString("yaoqingmaMine", "") ?: ""

fun setYaoqingmaMine(context: Context, code: String) = putString(context, "yaoqingmaMine", code)

/**
 * 0 is returned when no user id has been stored.
 */
fun getUserId(context: Context): Int = sp(context).getInt("userId", 0)

fun setUserId(context: Context, userId: Int) = putInt(context, "userId", userId)

fun setRoomPermission(context: Context, value: Int) = putInt(context, "roomPermission", value)

fun setDongtaiPermission(context: Context, value: Int) = putInt(context, "dongtaiPermission", value)

fun setAllowZhuanzeng(context: Context, value: Int) = putInt(context, "allowZhuanzeng", value)

fun setPhone(context: Context, phone: String) = putString(context, "phone", phone)

fun getLianxifangshi(context: Context): String = sp(context).getString("lianxifangshi", "") ?: ""

fun setLianxifangshi(context: Context, value: String) = putString(context, "lianxifangshi", value)

fun getWxCode(context: Context): String = sp(context).getString("wxCode", "") ?: ""

fun setWxCode(context: Context, value: String) = putString(context, "wxCode", value)

/**
 * Stored as text from Double.toString, so 12.5 is saved as 12.5 in string form.
 */
fun setBanlance(context: Context, value: Double) = putString(context, "banlance", value.toString())

//积分余额
fun getBanlanceJifen(context: Context): Double = sp(context).getString("banlanceJifen", "")?.toDoubleOrNull() ?: 0.0

/**
 * Read back by getBanlanceJifen: stored text 12.5 gives 12.5, while missing or unparseable text
 * gives 0.0.
 */
fun setBanlanceJifen(context: Context, value: Double) = putString(context, "banlanceJifen", value.toString())

fun setZhenrenrenzheng(context: Context, value: Int) = putInt(context, "zhenrenrenzheng", value)

fun setshimingrenzheng(context: Context, value: Int) = putInt(context, "shimingrenzheng", value)

fun setUserSex(context: Context, value: Int) = putInt(context, "userSex", value)

fun setUserPaipaiqx(context: Context, value: Int) = putInt(context, "userPaipaiqx", value)

fun setQsnMoshiKaiqizhong(context: Context, value: Int) = putInt(context, "qsnMoshiKaiqizhong", value)

//服务商：1是
fun getFuwushangStatus(context: Context): Int = sp(context).getInt("fuwushangStatus", 0)

/**
 * Paired with getFuwushangStatus, which defaults to 0 when nothing is stored.
 */
fun setFuwushangStatus(context: Context, value: Int) = putInt(context, "fuwushangStatus", value)

//会员：1是
fun getVipStatus(context: Context): Int = sp(context).getInt("vipStatus", 0)

/**
 * Paired with getVipStatus, which defaults to 0 when nothing is stored.
 */
fun setVipStatus(context: Context, value: Int) = putInt(context, "vipStatus", value)

//是否已完善基础资料
fun setHasBaseInfo(context: Context, value: Int) = putInt(context, "hasBaseInfo", value)

fun setHasSetPassword(context: Context, value: Int) = putInt(context, "hasSetPassword", value)

fun setFamilyId(context: Context, value: Int) = putInt(context, "familyId", value)

//退出登录时主动关闭的websocket不再重连
fun setCloseWebSocketFromMainAct(context: Context, value: Boolean) = putBoolean(context, "closeWebSocketFromMainAct", value)

/**
 * false when never set.
 */
fun getCloseWebSocketFromMainAct(context: Context): Boolean = sp(context).getBoolean("closeWebSocketFromMainAct", false)

/**
 * Uses its own key, so the chat-room socket flag is independent of the main socket flag.
 */
fun setCloseWebSocketChatRoomFromMainAct(context: Context, value: Boolean) = putBoolean(context, "closeWebSocketChatRoomFromMainAct", value)

//定位到的城市
fun getCityLocation(context: Context): String = sp(context).getString("cityLocation", "") ?: ""

//定位到的城市（发布位置、聊天位置默认值）
fun getCity(context: Context): String = sp(context).getString("city", "") ?: ""

//定位到的区县
fun getDistrictLocation(context: Context): String = sp(context).getString("districtLocation", "") ?: ""

//定位到的纬度、经度，没有定位时为0
fun getLatitude(context: Context): Double = sp(context).getString("latitude", "")?.toDoubleOrNull() ?: 0.0

/**
 * Like the latitude, a missing or unparseable value gives 0.0, so 0.0 cannot be told apart from no
 * location.
 */
fun getLongitude(context: Context): Double = sp(context).getString("longitude", "")?.toDoubleOrNull() ?: 0.0

//保存定位到的纬度、经度
fun setLocation(context: Context, latitude: Double, longitude: Double) {
    // Both values go through one editor so they are applied together, and a reader never sees a
    // new latitude paired with an old longitude.
    sp(context).edit().putString("latitude", latitude.toString()).putString("longitude", longitude.toString()).apply()
}

//聊天时不播放礼物动画
fun getPingbiLiwuTip(context: Context): Boolean = sp(context).getBoolean("pingbiLiwuTip", false)

//不再显示真人认证提示
fun setHideZhenrenTipMsg(context: Context, value: Int) = putInt(context, "hideZhenrenTipMsg", value)

//最近登录的账号
fun setLoginedAccount(context: Context, json: String) = putString(context, "loginedAccount", json)
