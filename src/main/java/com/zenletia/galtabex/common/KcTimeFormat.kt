/*
 * Formats millisecond timestamps into display strings with SimpleDateFormat and Calendar in
 * Locale.CHINA, and measures countdowns against ServerTime. formatTimePatten is the shared
 * formatter that the date, range and notice helpers all call. The countdown helpers clamp negative
 * remaining time to zero, then take off days, hours, minutes and seconds in turn. formatNoticeTime
 * chooses a relative label by comparing the time with ServerTime and with a start-of-yesterday
 * boundary.
 */
package com.zenletia.galtabex.common

import com.zenletia.galtabex.ServerTime
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * 通用时间格式化 api
 */
const val PATTERN_HH_MM = "HH:mm"

const val PATTERN_MM_DD = "MM.dd"

const val PATTERN_MMDDHHMM = "MM月dd日 HH:mm"

const val PATTERN_MM_DD_HH_MM = "MM.dd HH:mm"

const val PATTERN_YYYY_MM_DD_HH_MM = "yyyy.MM.dd HH:mm"

const val PATTERN_YYYYMMDD_DESC = "yyyy/MM/dd HH:mm"

const val PATTERN_YYYY_MM_DD = "yyyy.MM.dd"

const val PATTERN_MM_SS = "mm:ss"

const val PATTERN_YYYY_MM_DD_HH_MM_SS = "yyyy.MM.dd HH:mm:ss"

const val PATTERN_YYYYMMDDHHMM = "yyyy\u5E74MM\u6708dd\u65E5 HH:mm"

const val PATTERN_YYYYMMDD = "MM/dd"

const val DATE_SEPARATOR = " - "

const val PATTERN_YYYY_MM_DD_MINUS_STYLE = "yyyy-MM-dd"

const val PATTERN_YYYY_MM_DD_X_HH_MM = "yyyy.MM.dd / HH:mm"

const val PATTERN_YYYY_MM_DD_X_HH_MM_SS = "yyyy.MM.dd / HH:mm:ss"

/**
 * Shortens the end part of the range to drop what it shares with the start. The same calendar day
 * gives "yyyy.MM.dd HH:mm - HH:mm", the same year on another day gives "yyyy.MM.dd - MM.dd", and
 * different years give full dates on both sides. YEAR is compared first because DAY_OF_YEAR alone
 * repeats from year to year.
 */
fun formatDurationTime(begin: Long, end: Long): String {
    val calendarOfStart = Calendar.getInstance(Locale.CHINA)
    val calendarOfEnd = Calendar.getInstance(Locale.CHINA)

    calendarOfStart.timeInMillis = begin
    calendarOfEnd.timeInMillis = end

    val beginTimePattern: String
    val endTimePattern: String
    if (calendarOfStart[Calendar.YEAR] == calendarOfEnd[Calendar.YEAR]) {
        if (calendarOfStart[Calendar.DAY_OF_YEAR] == calendarOfEnd[Calendar.DAY_OF_YEAR]) {
            beginTimePattern = PATTERN_YYYY_MM_DD_HH_MM
            endTimePattern = PATTERN_HH_MM
        } else {
            beginTimePattern = PATTERN_YYYY_MM_DD
            endTimePattern = PATTERN_MM_DD
        }
    } else {
        beginTimePattern = PATTERN_YYYY_MM_DD
        endTimePattern = PATTERN_YYYY_MM_DD
    }
    return formatTimePatten(begin, beginTimePattern) + DATE_SEPARATOR + formatTimePatten(
        end,
        endTimePattern
    )
}

/**
 * Two instants count as the same day only when both the year and the day of year match in the
 * default time zone, so the same DAY_OF_YEAR in different years returns false.
 */
fun isSameDay(dayA: Long, dayB: Long): Boolean {
    val calendarA = Calendar.getInstance(Locale.CHINA).apply {
        timeInMillis = dayA
    }
    val calendarB = Calendar.getInstance(Locale.CHINA).apply {
        timeInMillis = dayB
    }

    return calendarA[Calendar.YEAR] == calendarB[Calendar.YEAR]
            && calendarA[Calendar.DAY_OF_YEAR] == calendarB[Calendar.DAY_OF_YEAR]
}

/**
 * Once the deadline has passed, the time left is clamped to zero and the result is "00:00:00".
 * Example: 90061000 ms left splits into 1 day, 1 h, 1 min and 1 s, giving "1天01:01:01". The day
 * prefix appears only when at least one whole day remains, so hours here stay below 24.
 */
fun formatCountdownTime(deadline: Long): String {
    var timeLeft = Math.max(deadline - ServerTime.get(), 0L)
    val days: Long = TimeUnit.MILLISECONDS.toDays(timeLeft)
    timeLeft -= TimeUnit.DAYS.toMillis(days)
    val hours: Long = TimeUnit.MILLISECONDS.toHours(timeLeft)
    timeLeft -= TimeUnit.HOURS.toMillis(hours)
    val minutes: Long = TimeUnit.MILLISECONDS.toMinutes(timeLeft)
    timeLeft -= TimeUnit.MINUTES.toMillis(minutes)
    val seconds: Long = TimeUnit.MILLISECONDS.toSeconds(timeLeft)
    return buildString {
        if (days > 0L) {
            append(days).append("天")
        }
        append(String.format("%02d:%02d:%02d", hours, minutes, seconds))
    }
}

/**
 * yyyy.MM.dd
 */
fun formatDate(time: Long): String {
    return formatTimePatten(time, PATTERN_YYYY_MM_DD)
}

/**
 * yyyy.MM.dd HH:mm:ss
 */
fun formatDateTime(time: Long): String {
    return formatTimePatten(time, PATTERN_YYYY_MM_DD_HH_MM_SS)
}

/**
 * yyyy.MM.dd HH:mm
 */
fun formatDateTimeWithoutSecond(time: Long): String {
    return formatTimePatten(time, PATTERN_YYYY_MM_DD_HH_MM)
}

/**
 * Creates a new SimpleDateFormat on every call, so no formatter instance is shared between calls.
 */
fun formatTimePatten(time: Long, pattern: String): String {
    return SimpleDateFormat(pattern, Locale.CHINA).format(Date(time))
}

/**
 * Has no day part, so hours can exceed 24: 26 h 5 min left gives "26:05:00". Pass serverTime to
 * format against a fixed reference instead of the current ServerTime.
 */
fun formatHMSTime(
    endTime: Long,
    serverTime: Long = ServerTime.get()
): String {
    val triple = tripleFormatHMSTime(endTime, serverTime)
    val hours = triple.first
    val minutes = triple.second
    val seconds = triple.third
    return buildString {
        append(String.format("%02d:%02d:%02d", hours, minutes, seconds))
    }
}

/**
 * Hours are not capped, and leftover milliseconds below one second are dropped. An endTime at or
 * before serverTime gives (0, 0, 0).
 */
fun tripleFormatHMSTime(
    endTime: Long,
    serverTime: Long = ServerTime.get()
): Triple<Long, Long, Long> {
    var timeLeft = Math.max(endTime - serverTime, 0L)
    val hours: Long = TimeUnit.MILLISECONDS.toHours(timeLeft)
    timeLeft -= TimeUnit.HOURS.toMillis(hours)
    val minutes: Long = TimeUnit.MILLISECONDS.toMinutes(timeLeft)
    timeLeft -= TimeUnit.MINUTES.toMillis(minutes)
    val seconds: Long = TimeUnit.MILLISECONDS.toSeconds(timeLeft)
    return Triple(hours, minutes, seconds)
}

/**
 * Any time below the fixed threshold returns an empty string. The when branches are checked in
 * order. Ten minutes or less since time gives "刚刚"; this includes times ahead of ServerTime, whose
 * duration is negative. Next, the same day gives HH:mm. Anything from yesterday's midnight onward
 * gives "昨天", with HH:mm added when isDesc is set. Everything older gives MM/dd, or yyyy/MM/dd
 * HH:mm when isDesc is set.
 */
fun formatNoticeTime(time: Long, isDesc: Boolean = false): String {
    if (time < 1530000000000) {
        return ""
    }

    /** 转化为到现在经过的时间 ms 为单位 */
    val duration = ServerTime.get() - time

    /** 表示昨天零点,单位毫秒 */
    val nowTime = Calendar.getInstance(Locale.CHINA)
    val hour = nowTime[Calendar.HOUR_OF_DAY] * 60 * 60 * 1000
    val min = nowTime[Calendar.MINUTE] * 60 * 1000
    val second = nowTime[Calendar.SECOND] * 1000
    // Subtracts the part of today already elapsed, read from the local clock fields, plus one more
    // day from ServerTime, which gives the start of yesterday. This bound also covers today, so
    // the same-day branch must be checked first.
    val tempTime = ServerTime.get() - hour - min - second - 24 * 60 * 60 * 1000

    return when {
        /** 比当前时间早10分钟以内 */
        duration <= 10 * 60 * 1000 -> "刚刚"
        /** 和当天同号 显示小时分钟 */
        isSameDay(time, ServerTime.get()) -> formatTimePatten(time, PATTERN_HH_MM)
        /** 大于零点 小于24点 并且还是昨天 */
        time >= tempTime -> if (isDesc) "昨天${formatTimePatten(time, PATTERN_HH_MM)}" else "昨天"
        else -> {
            return if (isDesc) formatTimePatten(
                time,
                PATTERN_YYYYMMDD_DESC
            ) else formatTimePatten(time, PATTERN_YYYYMMDD)
        }
    }
}
