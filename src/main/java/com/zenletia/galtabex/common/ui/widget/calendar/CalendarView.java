/*
 * Month grid: a GridView from the layout is fed by a CalendarAdapter holding the full weeks of one
 * month. setDayAdapter needs the grid that onFinishAddView looks up, and it fixes the starting
 * month once. After that, nextMonth and preMonth step the year and month fields, and each step
 * rebuilds the day list in updateMonthData and notifies the listener. Taps on days of the shown
 * month are forwarded to the listener.
 */
package com.zenletia.galtabex.common.ui.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zenletia.galtabex.R;
import com.zenletia.galtabex.common.ui.widget.BaseCustomLayout;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 日历视图
 */
public class CalendarView extends BaseCustomLayout implements AdapterView.OnItemClickListener {
    /**
     * Months here count from 1, unlike java.util.Calendar, whose months count from 0.
     */
    public final static int START_MONTH = 1;
    public final static int END_MONTH = 12;
    private static final String TAG = "CanlendarView";
    /**
     * 日历数据适配器
     */
    private CalendarAdapter mDayAdapter =null;
    /**
     * 当前年
     */
    private int mCurrYear;
    /**
     * 当前月
     */
    private int mCurrMonth;
    /**
     * 当前天
     */
    private int mCurrDay;

    private GridView mGridview;
    private CalendarListener mListener;

    public CalendarView(Context context) {
        super(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Always the first day of the month on display.
     */
    public DateTime getCurrentDate() {

        return CalendarHelper.createDateTime(mCurrYear, mCurrMonth, 1);
    }

    public void setCalendarListener(CalendarListener listener) {
        this.mListener = listener;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.view_calendar;
    }

    @Override
    protected void onFinishAddView() {
        mGridview = (GridView) findViewById(R.id.gridview);
        mGridview.setOnItemClickListener(this);
    }


    /**
     * 设置天日期
     *
     * @param defaultTime 需要显示的默认日期
     */
    public void setDayAdapter(CalendarAdapter calendarAdapter, Long defaultTime) {
        // Only the first call takes effect; later calls with another adapter or time are ignored.
        // defaultTime is unboxed, so it must not be null.
        if (mDayAdapter == null) {
            this.mDayAdapter = calendarAdapter;

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(defaultTime);
            calendar.set(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), 1);
            // Calendar months count from 0, so 1 is added: a time in March yields 3.
            mCurrMonth = calendar.get(Calendar.MONTH) + 1;
            mCurrYear = calendar.get(Calendar.YEAR);
            mCurrDay = calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH);
            updateMonthData();
            mGridview.setAdapter(mDayAdapter);
        }
    }

    private void updateMonthData() {
        ArrayList<DateTime> dataList = CalendarHelper.getFullWeeks(mCurrMonth, mCurrYear, mCurrDay, false, true);
        // The adapter's month is set before the new data, so items bound from the new list compare
        // against the right month.
        mDayAdapter.setCurrMonth(CalendarHelper.createDateTime(mCurrYear,mCurrMonth,1));
        mDayAdapter.setDatas(dataList);
        mGridview.requestLayout();
        if (null != mListener) {
            mListener.onMonthChanged(CalendarHelper.createDateTime(mCurrYear, mCurrMonth, 1));
        }
    }

    public void nextMonth() {

        // Stepping past month 12 rolls over to month 1 of the next year. onYearChanged fires with
        // its first day before updateMonthData reports onMonthChanged.
        if (++mCurrMonth > END_MONTH) {
            mCurrMonth = START_MONTH;
            mCurrYear++;
            if (null != mListener) {
                mListener.onYearChanged(CalendarHelper.createDateTime(mCurrYear, START_MONTH, 1));
            }
        }
        updateMonthData();
    }

    public void preMonth() {

        // Mirror of nextMonth: stepping back from month 1 gives month 12 of the previous year,
        // reported through onYearChanged first.
        if (--mCurrMonth < START_MONTH) {
            mCurrMonth = END_MONTH;
            mCurrYear--;
            if (null != mListener) {
                mListener.onYearChanged(CalendarHelper.createDateTime(mCurrYear, END_MONTH, 1));
            }
        }
        updateMonthData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DateTime date = mDayAdapter.getItem((int)id);
        // Clicks on padding days from neighbouring months are ignored.
        if (null != mListener && mDayAdapter.isCurrMonthDay(date)) {
            mListener.onDayClick(date,view);
        }
    }

    public interface CalendarListener {
        void onYearChanged(DateTime date);

        void onMonthChanged(DateTime date);

        void onDayClick(DateTime date,View view);
    }
}
