/*
 * Stand-in for easy-calendar (com.sch.calendar:easy-calendar, jcenter, not served): a day, with a
 * zero-based month as in java.util.Calendar.
 */
package com.sch.calendar.entity;

/**
 * Days compare by year, month and dayOfMonth; toString adds one to the month, so (7, 0, 5) prints
 * 7-1-5.
 */
public class Date {

    private final int year;
    private final int month;
    private final int dayOfMonth;

    public Date(int year, int month, int dayOfMonth) {
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
    }

    public int getYear() {
        return year;
    }

    /** Zero-based, 0 = January. */
    public int getMonth() {
        return month;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Date)) {
            return false;
        }
        Date d = (Date) o;
        return d.year == year && d.month == month && d.dayOfMonth == dayOfMonth;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + dayOfMonth;
    }

    @Override
    public String toString() {
        return year + "-" + (month + 1) + "-" + dayOfMonth;
    }
}
