package com.weltebex.ciyuan.utils

import java.text.FieldPosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 刷新头的更新时间: the time text goes into the %s of the given format, e.g. "更新于 %s".
 * Today shows only the time, this year the month and day too, older dates the full date.
 */
class DynamicTimeFormat(private val mFormat: String) : SimpleDateFormat("HH:mm", Locale.CHINA) {

    private val todayFormat = SimpleDateFormat("HH:mm", Locale.CHINA)
    private val yearFormat = SimpleDateFormat("M-d HH:mm", Locale.CHINA)
    private val fullFormat = SimpleDateFormat("yyyy-M-d HH:mm", Locale.CHINA)

    override fun format(date: Date, toAppendTo: StringBuffer, pos: FieldPosition): StringBuffer {
        val now = Calendar.getInstance()
        val then = Calendar.getInstance()
        then.time = date
        val text = when {
            now.get(Calendar.YEAR) != then.get(Calendar.YEAR) -> fullFormat.format(date)
            now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR) -> yearFormat.format(date)
            else -> todayFormat.format(date)
        }
        return toAppendTo.append(String.format(mFormat, text))
    }
}
