package com.zenletia.galtabex.common.ui.widget.calendar;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;

/**
 * Date helpers for the month calendars. Months are 1-based and week days follow date4j
 * (1 = Sunday ... 7 = Saturday).
 */
public class CalendarHelper {

    private CalendarHelper() {
    }

    public static DateTime createDateTime(int year, int month, int day) {
        return DateTime.forDateOnly(year, month, day);
    }

    /** Whether both are the same calendar day; false if either is null. */
    public static boolean equalsForDay(DateTime first, DateTime second) {
        if (first == null || second == null) {
            return false;
        }
        return first.getYear().equals(second.getYear())
                && first.getMonth().equals(second.getMonth())
                && first.getDay().equals(second.getDay());
    }

    /**
     * The days of month in whole weeks that start on startDayOfWeek. The days of the weeks that
     * fall in the months before and after are included when withOtherMonthDays, else they are
     * null. With sixWeeks the list always holds six weeks.
     */
    public static ArrayList<DateTime> getFullWeeks(int month, int year, int startDayOfWeek,
                                                   boolean sixWeeks, boolean withOtherMonthDays) {
        ArrayList<DateTime> days = new ArrayList<>();
        DateTime first = createDateTime(year, month, 1);
        int daysBefore = (first.getWeekDay() - startDayOfWeek + 7) % 7;
        for (int i = daysBefore; i > 0; i--) {
            days.add(withOtherMonthDays ? first.minusDays(i) : null);
        }
        int monthLength = first.getNumDaysInMonth();
        for (int i = 0; i < monthLength; i++) {
            days.add(first.plusDays(i));
        }
        int weeks = sixWeeks ? 6 : (days.size() + 6) / 7;
        DateTime last = first.plusDays(monthLength - 1);
        int after = 1;
        while (days.size() < weeks * 7) {
            days.add(withOtherMonthDays ? last.plusDays(after) : null);
            after++;
        }
        return days;
    }
}
