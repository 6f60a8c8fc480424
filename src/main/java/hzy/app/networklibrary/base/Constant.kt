/*
 * Holds app-wide string settings: one mutable field that Java reads directly, and fixed upload
 * path prefixes.
 */
package hzy.app.networklibrary.base

object Constant {
    //动态分享链接，接口返回后更新
    @JvmField
    var YAOQING_SHARE_URL_DONGTAI = ""

    //OSS上传目录
    const val DIR_IMG = "img/"
    const val DIR_AUDIO = "audio/"
    const val DIR_VOD = "vod/"
}
