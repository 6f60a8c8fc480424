/*
 * Context-receiver forms of the stored settings. Most of them delegate to the plain functions in
 * SpUtil, and a few read or write keys directly through the internal sp, putString and putBoolean
 * helpers, using the same file and keys. The file gets its own JVM class name because
 * Context.getUrl() compiles to a static getUrl(Context), which would clash with
 * SpUtil.getUrl(Context) in a shared class.
 */
@file:JvmName("SpUtilExt")

package hzy.app.networklibrary.util

import android.content.Context

/**
 * 本地保存的状态，扩展函数写法 context.f(value)
 */
fun Context.getUserInfoJsonStr(): String = sp(this).getString("userInfoJson", "") ?: ""

/**
 * Delegates to the plain setter, so the value lands under the same key that getUserInfoJsonStr
 * reads.
 */
fun Context.setUserInfoJsonStr(json: String) = setUserInfoJsonStr(this, json)

/**
 * Returns an empty string when no location JSON has been stored.
 */
fun Context.getLocationJsonStr(): String = sp(this).getString("locationJson", "") ?: ""

/**
 * Inside the body, getUrl(this) takes one argument, so it resolves to the plain top-level function
 * and not to this extension.
 */
fun Context.getUrl(): String = getUrl(this)

fun Context.setUrl(url: String) = setUrl(this, url)

/**
 * lastUrl is a separate key from url, so setting one leaves the other unchanged.
 */
fun Context.setLastUrl(url: String) = putString(this, "lastUrl", url)

fun Context.getName(): String = getName(this)

fun Context.setName(name: String) = setName(this, name)

fun Context.getYaoqingmaMine(): String = getYaoqingmaMine(this)

fun Context.setYaoqingmaMine(code: String) = setYaoqingmaMine(this, code)

fun Context.setUserId(userId: Int) = setUserId(this, userId)

fun Context.setRoomPermission(value: Int) = setRoomPermission(this, value)

fun Context.setDongtaiPermission(value: Int) = setDongtaiPermission(this, value)

fun Context.setAllowZhuanzeng(value: Int) = setAllowZhuanzeng(this, value)

fun Context.setPhone(phone: String) = setPhone(this, phone)

fun Context.setLianxifangshi(value: String) = setLianxifangshi(this, value)

fun Context.setWxCode(value: String) = setWxCode(this, value)

fun Context.setBanlance(value: Double) = setBanlance(this, value)

fun Context.setBanlanceJifen(value: Double) = setBanlanceJifen(this, value)

fun Context.setZhenrenrenzheng(value: Int) = setZhenrenrenzheng(this, value)

fun Context.setshimingrenzheng(value: Int) = setshimingrenzheng(this, value)

fun Context.setUserSex(value: Int) = setUserSex(this, value)

fun Context.setUserPaipaiqx(value: Int) = setUserPaipaiqx(this, value)

fun Context.setQsnMoshiKaiqizhong(value: Int) = setQsnMoshiKaiqizhong(this, value)

fun Context.setFuwushangStatus(value: Int) = setFuwushangStatus(this, value)

fun Context.getVipStatus(): Int = getVipStatus(this)

fun Context.setVipStatus(value: Int) = setVipStatus(this, value)

fun Context.getCity(): String = getCity(this)

fun Context.getCityLocation(): String = getCityLocation(this)

fun Context.getDistrictLocation(): String = getDistrictLocation(this)

fun Context.setHasBaseInfo(value: Int) = setHasBaseInfo(this, value)

fun Context.getAppOAID(): String = getAppOAID(this)

/**
 * Writes the same oaid key that getAppOAID reads.
 */
fun Context.setAppOAID(oaid: String) = putString(this, "oaid", oaid)

fun Context.getFirstResumeApp(): Boolean = getFirstResumeApp(this)

//同意隐私政策后不再是首次
fun Context.setFirstResumeApp() = putBoolean(this, "firstResumeApp", false)

//启动页广告图和链接
fun Context.setSplashUrl(url: String) = putString(this, "splashUrl", url)

/**
 * Stored alongside splashUrl under its own key; both default to empty on read.
 */
fun Context.setSplashSkipHtml(html: String) = putString(this, "splashSkipHtml", html)
