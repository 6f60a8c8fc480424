package hzy.app.networklibrary.util

import android.content.res.Resources

object StringUtil {
    fun dp2px(dp: Float): Int {
        return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }
}
