/*
 * Holds global debug and test flags and writes info-level log lines only while DEBUG is true.
 */
package hzy.app.networklibrary.util

import android.util.Log

object LogUtil {
    //调试版本：日志打印，接口地址用本地配置
    @JvmField
    var DEBUG = true

    //测试包：接口地址用测试地址
    @JvmField
    var TEST_APP = false

    fun show(msg: String?, tag: Any = "LogUtil") {
        if (DEBUG) {
            // A tag that is not a String is replaced by its class's simple name, so passing this
            // tags the line with the caller's class; a null message logs as empty text.
            Log.i(if (tag is String) tag else tag.javaClass.simpleName, msg ?: "")
        }
    }
}
