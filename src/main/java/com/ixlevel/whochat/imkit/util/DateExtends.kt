package com.ixlevel.whochat.imkit.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

private val weekDays = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")

/**
 * Calendar at this timestamp (ms), in the default time zone; weeks start on Monday.
 */
private fun Long.toCalendar(): Calendar = Calendar.getInstance().apply {
    firstDayOfWeek = Calendar.MONDAY
    timeInMillis = this@toCalendar
}

private fun Calendar.isSameDay(other: Calendar): Boolean =
    get(Calendar.YEAR) == other.get(Calendar.YEAR) &&
        get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR)

fun Long.isToday(): Boolean = toCalendar().isSameDay(System.currentTimeMillis().toCalendar())

fun Long.isYesterday(): Boolean {
    val yesterday = System.currentTimeMillis().toCalendar().apply { add(Calendar.DAY_OF_YEAR, -1) }
    return toCalendar().isSameDay(yesterday)
}

/**
 * Compares the week number only; together with isInCurYear it means the current week.
 */
fun Long.isInWeek(): Boolean =
    toCalendar().get(Calendar.WEEK_OF_YEAR) == System.currentTimeMillis().toCalendar().get(Calendar.WEEK_OF_YEAR)

fun Long.isInCurYear(): Boolean =
    toCalendar().get(Calendar.YEAR) == System.currentTimeMillis().toCalendar().get(Calendar.YEAR)

/**
 * Weekday name of this timestamp, for example "星期一".
 */
fun Long.getDateWeek(): String = weekDays[toCalendar().get(Calendar.DAY_OF_WEEK) - 1]

fun Long.toDateStr(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(this))
