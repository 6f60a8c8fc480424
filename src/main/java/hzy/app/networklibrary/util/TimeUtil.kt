package hzy.app.networklibrary.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

//选择器选中的时间按pattern格式化，如 yyyy-MM-dd
fun toYearMonthDayVip(time: Long, pattern: String): String {
    return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))
}
