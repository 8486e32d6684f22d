/*
 * Stand-in for easy-calendar (com.sch.calendar:easy-calendar, jcenter, not served): today's date,
 * and formatting a day (zero-based month) with a SimpleDateFormat pattern.
 */
package com.sch.calendar.util;

import com.sch.calendar.entity.Date;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class DateUtil {

    private DateUtil() {
    }

    public static Date today() {
        Calendar now = Calendar.getInstance();
        return new Date(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
    }

    public static String formatDate(int year, int month, int dayOfMonth, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, dayOfMonth);
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }
}
