/*
 * Static date and time helpers built on SimpleDateFormat and Calendar, using the device's default
 * time zone and locale. They format and parse timestamps, do week-day and offset arithmetic, and
 * check today or past dates against ServerTime. They also compute day differences, show second
 * counts as HH:mm:ss and format lesson time ranges. Each call creates its own formatter or
 * Calendar, so no state is shared between calls.
 */
package com.zenletia.common.utils;

import android.text.TextUtils;

import com.zenletia.galtabex.ServerTime;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@Deprecated
public class TimeUtils {

    //时间格式，精确到分
    public static final String FORMAT_TYPE6 = "yyyy年MM月dd日 HH:mm";
    //时间格式，精确到时分秒
    public static final String FORMAT_TYPE8 = "HH:mm:ss";
    //时间格式，精确到时分
    public static final String FORMAT_TYPE_HH_MM = "HH:mm";
    //时间格式，精确到年
    public static final String FORMAT_TYPE_YYYY = "yyyy";
    private static final String ONE_MINUTE_AGO = "分钟前";
    private static final String ONE_HOUR_AGO = "小时前";
    private static final String ONE_DAY_AGO = "天前";
    private static final String ONE_SECOND_AGO = "秒前";
    //时间段分隔符
    public static final String DATA_SEPARATOR = " - ";
    //格式例如2029-01-01
    public static final String FORMAT_TYPE_YYYY_MM_DD2 = "yyyy-MM-dd";
    public static final String FORMAT_TYPE3 = "yyyy-MM-dd HH:mm";
    //格式例如2029.01.01 17:00
    public static final String FORMAT_TYPE_YYYY_MM_DD_HH_MM = "yyyy.MM.dd HH:mm";
    public static final String FORMAT_TYPE_YYYY_MM_DD_HH_MM_SS = "yyyy.MM.dd HH:mm:ss";
    public static final String FORMAT_TYPE_MM_DD_HH_MM = "MM.dd HH:mm";
    public static final String FORMAT_TYPE_MM_DD = "MM.dd";
    public static final String FORMAT_TYPE_YYYY_MM_DD = "yyyy.MM.dd";

    //1秒的毫秒数
    public static final long ONE_SECOND = 1000;
    //1分钟的毫秒数
    public static final long ONE_MINUTE = 60000;
    //1小时的毫秒数
    public static final long ONE_HOUR = 3600000;
    //半天的毫秒数
    public static final long HALF_DAY = 3600000 * 12;
    //1天的毫秒数
    public static final long ONE_DAY = 86400000;
    //1周的毫秒数
    public static final long ONE_WEEK = 604800000;

    public static String getCurrent() {
        return getCurrent("yyyy-MM-dd HH:mm:ss");
    }

    public static String getCurrent(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    public static String format(long date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(date));
    }

    /**
     * Returns 0 when the text does not match the pattern, so callers cannot tell a failure from a
     * parsed epoch instant.
     */
    public static long parse(String str, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            return sdf.parse(str).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 判断两个时间戳对应的年份，是否一致
     *
     * @return
     */
    public static boolean isSameYear(long timeStamp1, long timeStamp2) {
        // Compares four-digit year strings, so both stamps are judged in the device's time zone.
        String year1 = getDateFormat(FORMAT_TYPE_YYYY, timeStamp1);
        String year2 = getDateFormat(FORMAT_TYPE_YYYY, timeStamp2);
        return year1.equals(year2);
    }

    public static Date getNextWednesday(Date currentDate) {
        return getNextWeekDay(currentDate, 4);
    }

    public static Date getNextWeekDay(Date currentDate, int targetWeekDay) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentDate);
        // Calendar numbers days Sunday=1 to Saturday=7, so 4 is Wednesday. Example from Friday
        // (6): 4-6 = -2, plus 7 gives 5 days ahead. On the target day itself the interval is 0 and
        // the same date comes back, with the time of day kept.
        int intervalDay = targetWeekDay - cal.get(Calendar.DAY_OF_WEEK);
        if (intervalDay < 0) {
            intervalDay += 7;
        }
        cal.add(Calendar.DATE, intervalDay);
        return cal.getTime();
    }

    public static Calendar getWednesday(Date currentDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentDate);
        // No wrap-around here: from Friday this goes back 2 days to the Wednesday of the current
        // Sunday-started week, and from Sunday it goes forward 3.
        int intervalDay = 4 - cal.get(Calendar.DAY_OF_WEEK);
        cal.add(Calendar.DATE, intervalDay);
        return cal;
    }

    /**
     * 获取指定时间之后若干小时的 Date类型对象
     *
     * @param currentDate 起始时间
     * @return
     */
    public static Date getNextHour(Date currentDate, int num) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentDate);
        cal.add(Calendar.HOUR_OF_DAY, num);
        return cal.getTime();
    }

    /**
     * 获取指定时间之后若干分钟的 Date类型对象
     *
     * @param currentDate 起始时间
     * @return
     */
    public static Date getNextMinute(Date currentDate, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentDate);
        cal.add(Calendar.MINUTE, minute);
        return cal.getTime();
    }

    /**
     * 判断与当前日期是否是同一天
     *
     * @param comparday 形如“2017-09-03”格式的字符串
     * @return
     */
    public static boolean isToday(String comparday) {
        // Compares against the server-time date in yyyy-MM-dd, so the argument must use that exact
        // zero-padded pattern.
        return getToday().equals(comparday);
    }

    /**
     * 判断日期是否是过去时间
     *
     * @param comparday 形如“2017-09-03”格式的字符串
     * @return
     */
    public static boolean isPastDay(String comparday) {
        if (TextUtils.isEmpty(comparday)) {
            return false;
        }
        DateFormat df = new SimpleDateFormat(FORMAT_TYPE_YYYY_MM_DD2);
        //获取当前时间
        Date dNow = new Date(ServerTime.get());
        try {
            // The parsed date is local midnight, so any moment after midnight counts as past:
            // today's own date returns true, and an unparsable string returns false.
            Date dCom = df.parse(comparday);
            if (dNow.getTime() - dCom.getTime() > 0) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取今天的日期格式”2017-09-03“
     */
    public static String getToday() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(ServerTime.get());
        return formatter.format(curDate);
    }

    /**
     * 获取明天的日期
     */
    public static String getTomorrowDay() {
        // Uses the device clock, whereas getToday uses ServerTime, so the two can disagree about
        // which day it is.
        Date date = new Date();
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
        String tomorrow = simpledateformat.format(getNextDay(date, 1));
        return tomorrow;
    }

    private static Date getNextDay(Date date, int day) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, day);
        return cal.getTime();
    }

    /**
     * 时间戳转成默认格式的日期字符串形式
     *
     * @param timeStamp 时间戳
     * @return
     */
    public static String getDateFormat(long timeStamp) {
        return getDateFormat(FORMAT_TYPE_YYYY_MM_DD, timeStamp);
    }

    /**
     * 时间戳转成指定格式的日期字符串形式
     *
     * @param type      日期格式字符串
     * @param timeStamp 时间戳
     * @return
     */
    public static String getDateFormat(String type, long timeStamp) {
        return new SimpleDateFormat(type).format(new Date(timeStamp));
    }

    /**
     * 返回相对于当前时间的 相差天数
     *
     * @param finishDate
     * @return
     */
    public static String getDateAsc(long finishDate) {
        if (finishDate == 0) {
            return null;
        }
        // Truncates toward zero: 36 hours ahead gives 1, and any past interval or one under a day
        // gives "0". A finishDate of exactly 0 returns null instead.
        long timeInterval = finishDate - new Date().getTime();
        long days = toDays(timeInterval);
        return days > 0 ? days + "" : 0 + "";
    }


    /**
     * Each step divides by an integer constant, so every unit truncates toward zero.
     */
    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    public static String secToTime(long time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0)
            return "00:00:00";
        else {
            // time is in seconds. Example: 3725 gives 62 minutes, so hour 1, minute 2 and second
            // 3725-3600-120=5, giving "01:02:05"; an input of 59 gives "00:00:59".
            minute = (int) (time / 60);
            if (minute < 60) {
                second = (int) (time % 60);
                timeStr = "00:" + unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = (int) (minute / 60);
                // Any time of 360000 seconds or more shows as "99:59:59".
                if (hour > 99)
                    return "99:59:59";
                minute = (int) (minute % 60);
                second = (int) (time - hour * 3600 - minute * 60);
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr.trim();
    }

    private static String unitFormat(int i) {
        String retStr = null;
        // Pads 0 to 9 to two digits; negatives and larger numbers are left as they are.
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr.trim();
    }

    /**
     * 时间格式化
     *
     * @return
     */
    public static String setLessonDuringData(long beginTime, long endTime) {
        // sameYear compares the start and end with each other, not with the current year.
        boolean sameYear = TimeUtils.isSameYear(beginTime, endTime);
        // Today's lessons read like "今天17:00 - 18:00". Other days show the start as MM.dd HH:mm
        // within one year or yyyy.MM.dd HH:mm across years, and the end always as HH:mm only.
        if (TimeUtils.isToday(TimeUtils.format(beginTime, TimeUtils.FORMAT_TYPE_YYYY_MM_DD2))) {
            return "今天" + TimeUtils.getDateFormat(FORMAT_TYPE_HH_MM, beginTime) + DATA_SEPARATOR +
                    TimeUtils.getDateFormat(FORMAT_TYPE_HH_MM, endTime);
        } else {
            //2029.01.01 17:00 - 18:00
            return TimeUtils.getDateFormat(sameYear ? TimeUtils.FORMAT_TYPE_MM_DD_HH_MM : TimeUtils.FORMAT_TYPE_YYYY_MM_DD_HH_MM, beginTime) + DATA_SEPARATOR +
                    TimeUtils.getDateFormat(FORMAT_TYPE_HH_MM, endTime);
        }
    }

}
