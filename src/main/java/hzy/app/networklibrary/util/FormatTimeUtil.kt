/*
 * Formats a count of seconds as zero-padded minutes and seconds; 3725 gives 62:05 because minutes
 * are not wrapped into hours.
 */
package hzy.app.networklibrary.util

object FormatTimeUtil {

    //秒数显示为 分:秒，如 01:05
    fun formatTimeMinuteAndSecond(seconds: Long): String {
        return String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }
}
