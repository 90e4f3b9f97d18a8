/*
 * Turns epoch-millisecond timestamps and second counts into display strings for chat messages, the
 * chat list, moments and call durations. The three timestamp methods check the most recent buckets
 * first (today, yesterday, this week, this year) and return at the first match, so the order of
 * checks decides the label. The two duration methods share formatIt for zero padding.
 */
package com.ixlevel.whochat.imkit.chat.utils

import com.ixlevel.whochat.imkit.util.getDateWeek
import com.ixlevel.whochat.imkit.util.isInCurYear
import com.ixlevel.whochat.imkit.util.isInWeek
import com.ixlevel.whochat.imkit.util.isToday
import com.ixlevel.whochat.imkit.util.isYesterday
import com.ixlevel.whochat.imkit.util.toDateStr

object MessageTimeFormat {
    fun formatData(timestamp: Long):String {
        if (timestamp.isToday()) {
            return "今天 ${timestamp.toDateStr("HH:mm")}"
        }
        if (timestamp.isYesterday()) {
            return "昨天 ${timestamp.toDateStr("HH:mm")}"
        }
        // A weekday label is used only when both checks pass; any other older time falls through
        // to month-day.
        if (timestamp.isInWeek() && timestamp.isInCurYear()) {
            return "${timestamp.getDateWeek()} ${timestamp.toDateStr("HH:mm")}"
        }
        return "${timestamp.toDateStr("MM-dd HH:mm")}"
    }

    fun formatForChatList(timestamp: Long):String {
        if (timestamp.isToday()) {
            return "${timestamp.toDateStr("HH:mm")}"
        }
        if (timestamp.isYesterday()) {
            return "昨天"
        }
        if (timestamp.isInWeek() && timestamp.isInCurYear()) {
            return "${timestamp.getDateWeek()}"
        }
        return "${timestamp.toDateStr("MM-dd")}"
    }

    /*
     * <3分钟：显示刚刚
     * <1小时：显示 xx分钟前（例：10分钟前、59分钟前）
     * >1小时：当天，昨天则显示时分（例：今天 12:30、昨天 16:30）
     * */
    fun formatForMoment(timestamp: Long): String {
        // A future timestamp gives a negative diff, so it also shows the just-now label.
        val diff = System.currentTimeMillis() - timestamp
        if (diff <= 3 * 60 * 1000) {
            return "刚刚"
        }
        if (diff <= 60 * 60 * 1000) {
            // Integer division truncates, e.g. 185000 ms gives 3, so this branch shows 3 to 60
            // minutes.
            val min = diff / (60 * 1000)
            return "${min}分钟前"
        }
        if (timestamp.isToday()) {
            return "今天 ${timestamp.toDateStr("HH:mm")}"
        }
        if (timestamp.isYesterday()) {
            return "昨天 ${timestamp.toDateStr("HH:mm")}"
        }
        if (timestamp.isInCurYear()) {
            return "${timestamp.toDateStr("MM月dd日 HH:mm")}"
        }
        return "${timestamp.toDateStr("yyyy年MM月dd日 HH:mm")}"
    }

    /* 将单位秒转换为时分秒
    *
    * */
    fun formatCallingTime(seconds: Int): String {
        // For example, 3725 gives h=1 and m=125, so mm=02 and ss=05, giving 01:02:05.
        val h = seconds/3600
        val m = seconds % 3600
        val hh = formatIt(h)
        val mm = formatIt(m/60)
        val ss = formatIt(m%60)
        // Hours are dropped only when zero, so 125 seconds gives 02:05.
        return if (h == 0) {
            "$mm:$ss"
        }else{
            "$hh:$mm:$ss"
        }
    }

    /* 将单位秒转换为时分秒
    *
    * */
    fun timeConversion(seconds: Int): String {
        val h = seconds/3600
        val m = seconds % 3600
        val hh = formatIt(h)
        val mm = formatIt(m/60)
        val ss = formatIt(m%60)
        // Always includes hours, so 125 seconds gives 00:02:05.
        return "$hh:$mm:$ss"
    }

    private fun formatIt(it: Int):String {
        return when {
            it == 0 -> "00"
            // Values of 100 or more print in full, so hours are not capped at two digits.
            it < 10 -> "0$it"
            else -> it.toString()
        }
    }
}
