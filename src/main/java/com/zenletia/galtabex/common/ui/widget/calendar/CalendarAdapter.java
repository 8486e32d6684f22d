/*
 * Data-binding list adapter over date4j days that remembers which month is on display, so item
 * views can tell that month's days from padding days of neighbouring months.
 */
package com.zenletia.galtabex.common.ui.widget.calendar;

import android.content.Context;

import com.jaldavio.superadapter.databinding.DataBindingAdapter;

import hirondelle.date4j.DateTime;

public abstract class CalendarAdapter extends DataBindingAdapter<DateTime> {
    private static final String TAG = "CalendarAdapter";
    private DateTime mCurrDate;

    public CalendarAdapter(Context context) {
        super(context);
    }

    /**
     * 设置当前月,用于判断item是否属于当前月
     * @param dateTime
     */
    public void setCurrMonth(DateTime dateTime){
        this.mCurrDate = dateTime;
    }

    /**
     * Compares only year and month; setCurrMonth must have been called first, or mCurrDate is null
     * here.
     */
    public boolean isCurrMonthDay(DateTime dateTime){
        return mCurrDate.getYear().equals(dateTime.getYear())&&mCurrDate.getMonth().equals(dateTime.getMonth());
    }
}
