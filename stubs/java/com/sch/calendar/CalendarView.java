/*
 * Stand-in for easy-calendar's CalendarView (com.sch.calendar:easy-calendar, jcenter, not served):
 * a month with a title (titleFormat), arrows to the previous and next month, a week header
 * (Sunday first) and six weeks of day cells made by the VagueAdapter. Each cell gets its day number
 * in the view with id tv_day_of_month, then the adapter binds it and flags today; days outside the
 * month are hidden unless showOverflowDate. Months turn by the arrows only (no drag or scale
 * gestures here, so canDrag and scaleEnable are only kept).
 */
package com.sch.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sch.calendar.adapter.VagueAdapter;
import com.sch.calendar.entity.Date;
import com.sch.calendar.listener.OnMonthChangedListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CalendarView extends LinearLayout {

    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    private final TextView titleView;
    private final LinearLayout grid;
    private VagueAdapter vagueAdapter;
    private OnMonthChangedListener onMonthChangedListener;
    private SimpleDateFormat titleFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
    private boolean canDrag = true;
    private boolean scaleEnable;
    private boolean showOverflowDate = true;
    private int year;
    private int month;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int rowHeight = (int) (40 * context.getResources().getDisplayMetrics().density);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView previous = arrow(context, "‹");
        previous.setOnClickListener(v -> turn(-1));
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(16);
        titleView.setTextColor(Color.BLACK);
        TextView next = arrow(context, "›");
        next.setOnClickListener(v -> turn(1));
        titleBar.addView(previous, new LayoutParams(rowHeight, rowHeight));
        titleBar.addView(titleView, new LayoutParams(0, rowHeight, 1));
        titleBar.addView(next, new LayoutParams(rowHeight, rowHeight));
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));

        LinearLayout weekBar = new LinearLayout(context);
        for (String name : WEEK_NAMES) {
            TextView label = new TextView(context);
            label.setText(name);
            label.setGravity(Gravity.CENTER);
            label.setTextColor(Color.GRAY);
            weekBar.addView(label, new LayoutParams(0, rowHeight, 1));
        }
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));

        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        Date today = com.sch.calendar.util.DateUtil.today();
        year = today.getYear();
        month = today.getMonth();
        refresh();
    }

    private static TextView arrow(Context context, String text) {
        TextView arrow = new TextView(context);
        arrow.setText(text);
        arrow.setTextSize(22);
        arrow.setGravity(Gravity.CENTER);
        arrow.setTextColor(Color.DKGRAY);
        return arrow;
    }

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    public void setScaleEnable(boolean scaleEnable) {
        this.scaleEnable = scaleEnable;
    }

    public void setTitleFormat(String pattern, Locale locale) {
        titleFormat = new SimpleDateFormat(pattern, locale);
        refresh();
    }

    public void setShowOverflowDate(boolean showOverflowDate) {
        this.showOverflowDate = showOverflowDate;
        refresh();
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        onMonthChangedListener = listener;
    }

    public VagueAdapter getVagueAdapter() {
        return vagueAdapter;
    }

    public void setVagueAdapter(VagueAdapter vagueAdapter) {
        this.vagueAdapter = vagueAdapter;
        if (vagueAdapter != null) {
            vagueAdapter.attachTo(this);
        }
        refresh();
    }

    private void turn(int direction) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        c.add(Calendar.MONTH, direction);
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        refresh();
        if (onMonthChangedListener != null) {
            onMonthChangedListener.onMonthChanged(new Date(year, month, 1));
        }
    }

    /** Draws the shown month again, binding every cell. */
    @SuppressWarnings("unchecked")
    public void refresh() {
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month, 1);
        titleView.setText(titleFormat.format(first.getTime()));
        grid.removeAllViews();
        if (vagueAdapter == null) {
            return;
        }
        int dayNumberId = getResources().getIdentifier("tv_day_of_month", "id", getContext().getPackageName());
        Date today = com.sch.calendar.util.DateUtil.today();
        Calendar day = (Calendar) first.clone();
        day.add(Calendar.DAY_OF_MONTH, -(first.get(Calendar.DAY_OF_WEEK) - 1));
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int row = 0; row < 6; row++) {
            LinearLayout rowView = new LinearLayout(getContext());
            for (int column = 0; column < 7; column++) {
                View cell = inflater.inflate(vagueAdapter.getDayLayout(), rowView, false);
                ViewGroup.LayoutParams lp = cell.getLayoutParams();
                rowView.addView(cell, new LayoutParams(0, lp == null ? LayoutParams.WRAP_CONTENT : lp.height, 1));
                Date date = new Date(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
                boolean inMonth = date.getMonth() == month;
                if (!inMonth && !showOverflowDate) {
                    cell.setVisibility(INVISIBLE);
                } else {
                    View number = dayNumberId == 0 ? null : cell.findViewById(dayNumberId);
                    if (number instanceof TextView) {
                        ((TextView) number).setText(String.valueOf(date.getDayOfMonth()));
                    }
                    vagueAdapter.onBindVague(cell, date.getYear(), date.getMonth(), date.getDayOfMonth());
                    if (date.equals(today)) {
                        vagueAdapter.flagToday(cell);
                    } else {
                        vagueAdapter.flagNotToday(cell, date);
                    }
                }
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            grid.addView(rowView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
