/*
 * Date helpers built on SimpleDateFormat with the default locale and time zone. They parse server
 * time strings to epoch milliseconds, returning 0 on failure, format milliseconds with a pattern,
 * and turn a timestamp into relative labels for posts and chat messages. A fresh formatter is
 * created for each use, so no formatter instance is shared between threads.
 */
package hzy.app.networklibrary.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

//选择器选中的时间按pattern格式化，如 yyyy-MM-dd
fun toYearMonthDayVip(time: Long, pattern: String): String {
    // Formats the epoch milliseconds in the default time zone.
    return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))
}

/**
 * A new instance is made on each call because SimpleDateFormat keeps mutable state while it works.
 */
fun getSimpleDateFormat(pattern: String): SimpleDateFormat = SimpleDateFormat(pattern, Locale.getDefault())

@JvmName("getSimpleDateFormatExt")
fun String.getSimpleDateFormat(): SimpleDateFormat = getSimpleDateFormat(this)

//服务器时间 yyyy-MM-dd HH:mm:ss（或只到分钟、只有日期）转毫秒，无法解析时为0
fun timToLong(time: String?): Long {
    if (time.isNullOrEmpty()) {
        return 0
    }
    // Patterns are tried from longest to shortest. parse reads from the start and ignores trailing
    // text, so trying yyyy-MM-dd first would drop the time part. A value with only hours and
    // minutes fails the first pattern and matches the second.
    for (pattern in arrayOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd")) {
        try {
            // A failed parse throws, and the empty catch moves on to the next pattern; if none
            // matches, the result is 0.
            return getSimpleDateFormat(pattern).parse(time)?.time ?: 0
        } catch (e: Exception) {
        }
    }
    return 0
}

@JvmName("timToLongExt")
fun String?.timToLong(): Long = timToLong(this)

//只有日期 yyyy-MM-dd
fun timToLongYMD(time: String?): Long {
    return try {
        // A null time becomes an empty string, which fails to parse and gives 0.
        getSimpleDateFormat("yyyy-MM-dd").parse(time ?: "")?.time ?: 0
    } catch (e: Exception) {
        0
    }
}

/**
 * The caller supplies the formatter, so a shared instance passed in is used as is.
 */
fun toCustomFormat(time: Long, format: SimpleDateFormat): String = format.format(Date(time))

@JvmName("toCustomFormatExt")
fun Long.toCustomFormat(format: SimpleDateFormat): String = toCustomFormat(this, format)

//动态、资讯的发布时间：刚刚、x分钟前、x小时前、昨天、MM-dd（今年）、yyyy-MM-dd
fun toSumTime(time: Long): String {
    // A time in the future gives a negative difference and falls into the first branch.
    val diff = System.currentTimeMillis() - time
    return when {
        // Anything under one minute, including any future time, shows the just-now label.
        diff < 60_000L -> "刚刚"
        // Minutes are truncated: 150000 ms gives 2.
        diff < 3600_000L -> "${diff / 60_000L}分钟前"
        // Reached only for gaps of an hour or more on today's calendar day, and hours are
        // truncated: at 15:00, a post from 10:20 shows 4 hours.
        isSameDay(time, 0) -> "${diff / 3600_000L}小时前"
        // A gap across midnight skips the hour label: at 01:30, a post from 23:00 the night before
        // shows yesterday, even though only 2.5 hours have passed.
        isSameDay(time, -1) -> "昨天"
        isSameYear(time) -> toCustomFormat(time, getSimpleDateFormat("MM-dd"))
        else -> toCustomFormat(time, getSimpleDateFormat("yyyy-MM-dd"))
    }
}

@JvmName("toSumTimeExt")
fun Long.toSumTime(): String = toSumTime(this)

//聊天消息时间：今天 HH:mm、昨天 HH:mm、MM-dd HH:mm（今年）、yyyy-MM-dd HH:mm
fun toSumTime2(time: Long): String {
    return when {
        // Messages from today show only their clock time; the checks go today, yesterday, this
        // year, then any other year.
        isSameDay(time, 0) -> toCustomFormat(time, getSimpleDateFormat("HH:mm"))
        isSameDay(time, -1) -> "昨天 " + toCustomFormat(time, getSimpleDateFormat("HH:mm"))
        isSameYear(time) -> toCustomFormat(time, getSimpleDateFormat("MM-dd HH:mm"))
        else -> toCustomFormat(time, getSimpleDateFormat("yyyy-MM-dd HH:mm"))
    }
}

//time是否在今天加dayOffset天的那一天
private fun isSameDay(time: Long, dayOffset: Int): Boolean {
    val day = Calendar.getInstance()
    // Adding to DAY_OF_YEAR rolls into the previous year when needed, so an offset of -1 on the
    // first day of a year gives the last day of the year before.
    day.add(Calendar.DAY_OF_YEAR, dayOffset)
    val target = Calendar.getInstance()
    target.timeInMillis = time
    // Both year and day-of-year must match, because day-of-year alone repeats every year.
    return day.get(Calendar.YEAR) == target.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR)
}

private fun isSameYear(time: Long): Boolean {
    val target = Calendar.getInstance()
    target.timeInMillis = time
    // Compared in the default time zone, like the day checks.
    return Calendar.getInstance().get(Calendar.YEAR) == target.get(Calendar.YEAR)
}
