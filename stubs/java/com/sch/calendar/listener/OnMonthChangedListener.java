/*
 * Stand-in for easy-calendar (com.sch.calendar:easy-calendar, jcenter, not served): told the first
 * day of the month the calendar has turned to.
 */
package com.sch.calendar.listener;

import com.sch.calendar.entity.Date;

public interface OnMonthChangedListener {
    void onMonthChanged(Date date);
}
