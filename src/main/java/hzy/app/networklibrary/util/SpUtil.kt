@file:JvmName("SpUtil")

package hzy.app.networklibrary.util

import android.content.Context
import android.content.SharedPreferences

/**
 * 本地保存的登录、用户和应用状态
 */
private fun sp(context: Context): SharedPreferences = context.getSharedPreferences("hzy_app_info", Context.MODE_PRIVATE)

private fun putString(context: Context, key: String, value: String) = sp(context).edit().putString(key, value).apply()

private fun putInt(context: Context, key: String, value: Int) = sp(context).edit().putInt(key, value).apply()

fun getToken(context: Context): String = sp(context).getString("token", "") ?: ""

fun setToken(context: Context, token: String) = putString(context, "token", token)

fun getAppOAID(context: Context): String = sp(context).getString("oaid", "") ?: ""

//同意隐私政策前为true
fun getFirstResumeApp(context: Context): Boolean = sp(context).getBoolean("firstResumeApp", true)

//是否使用本地接口地址
fun getHttpUrlLocal(context: Context): Boolean = sp(context).getBoolean("httpUrlLocal", true)

fun Context.getUserInfoJsonStr(): String = sp(this).getString("userInfoJson", "") ?: ""

fun Context.setUserInfoJsonStr(json: String) = putString(this, "userInfoJson", json)

fun Context.getLocationJsonStr(): String = sp(this).getString("locationJson", "") ?: ""

fun Context.setUrl(url: String) = putString(this, "url", url)

fun Context.setLastUrl(url: String) = putString(this, "lastUrl", url)

fun Context.setName(name: String) = putString(this, "name", name)

fun Context.setYaoqingmaMine(code: String) = putString(this, "yaoqingmaMine", code)

fun Context.setUserId(userId: Int) = putInt(this, "userId", userId)

fun Context.setRoomPermission(value: Int) = putInt(this, "roomPermission", value)

fun Context.setDongtaiPermission(value: Int) = putInt(this, "dongtaiPermission", value)

fun Context.setAllowZhuanzeng(value: Int) = putInt(this, "allowZhuanzeng", value)

fun Context.setPhone(phone: String) = putString(this, "phone", phone)

fun Context.setLianxifangshi(value: String) = putString(this, "lianxifangshi", value)

fun Context.setWxCode(value: String) = putString(this, "wxCode", value)

fun Context.setBanlance(value: Double) = putString(this, "banlance", value.toString())

fun Context.setBanlanceJifen(value: Double) = putString(this, "banlanceJifen", value.toString())

fun Context.setZhenrenrenzheng(value: Int) = putInt(this, "zhenrenrenzheng", value)

fun Context.setshimingrenzheng(value: Int) = putInt(this, "shimingrenzheng", value)

fun Context.setUserSex(value: Int) = putInt(this, "userSex", value)

fun Context.setUserPaipaiqx(value: Int) = putInt(this, "userPaipaiqx", value)

fun Context.setQsnMoshiKaiqizhong(value: Int) = putInt(this, "qsnMoshiKaiqizhong", value)

fun Context.setFuwushangStatus(value: Int) = putInt(this, "fuwushangStatus", value)

fun Context.setVipStatus(value: Int) = putInt(this, "vipStatus", value)
