package hzy.app.networklibrary.util

import android.content.pm.PackageManager
import com.google.gson.Gson
import hzy.app.networklibrary.base.App
import java.net.URLDecoder

object AppUtil {

    //渠道信息，取自清单meta-data CHANNEL，没有时为null
    fun getApkChannelInfo(): String? {
        val info = App.instance().packageManager.getApplicationInfo(App.instance().packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getString("CHANNEL")
    }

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
}
