/*
 * Stand-in for easy-calendar (com.sch.calendar:easy-calendar, jcenter, not served): makes the day
 * cells of a CalendarView from a layout, and binds the app's data (setData) to each day.
 */
package com.sch.calendar.adapter;

import android.view.View;

import com.sch.calendar.CalendarView;
import com.sch.calendar.entity.Date;

public abstract class VagueAdapter<T> {

    private final int dayLayout;
    private T data;
    private CalendarView calendarView;

    public VagueAdapter(int dayLayout) {
        this.dayLayout = dayLayout;
    }

    public int getDayLayout() {
        return dayLayout;
    }

    /** Binds a day (zero-based month) to its cell. */
    public abstract void onBindVague(View itemView, int year, int month, int dayOfMonth);

    /** Marks the cell of today. */
    public void flagToday(View todayView) {
    }

    /** Marks a cell that is not today. */
    public void flagNotToday(View dayView, Date date) {
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void notifyDataSetChanged() {
        if (calendarView != null) {
            calendarView.refresh();
        }
    }

    public void attachTo(CalendarView calendarView) {
        this.calendarView = calendarView;
    }
}
