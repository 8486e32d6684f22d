/*
 * Stand-in for haibin CalendarView (com.haibin:calendarview 3.6, not served): a week bar (Sunday
 * first) over either the month grid or the week row of the selected day. Tapping selects a day,
 * a horizontal swipe or scrollToNext/Pre turns the month (or the week in week mode), and days
 * added with addSchemeDate carry their scheme. The month and week views are the classes named by
 * the layout attributes month_view and week_view (plain built-in views otherwise); the listeners
 * hear selections (isClick true for taps), month changes and month/week mode changes.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        /**
         * This stub never calls onCalendarOutOfRange, because it keeps no minimum or maximum date;
         * the library calls it when a day outside the range set on the view is chosen.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    /**
     * The week always starts on Sunday in this stub, while the library lets the first day of the
     * week be switched to Monday or Saturday.
     */
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    private final LinearLayout weekBar;
    private final MonthView monthView;
    private final WeekView weekView;
    private final Map<Calendar, String> schemes = new HashMap<>();
    private int year;
    private int month;
    private Calendar selected;
    private boolean monthMode = true;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;
    private OnViewChangeListener viewChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        weekBar = new LinearLayout(context);
        int barHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        for (String name : WEEK_NAMES) {
            TextView label = new TextView(context);
            label.setText(name);
            label.setGravity(Gravity.CENTER);
            label.setTextColor(Color.GRAY);
            label.setTextSize(13);
            weekBar.addView(label, new LinearLayout.LayoutParams(0, barHeight, 1));
        }
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));

        monthView = create(context, attrs, "month_view", MonthView.class, new DefaultMonthView(context));
        weekView = create(context, attrs, "week_view", WeekView.class, new DefaultWeekView(context));
        monthView.calendarView = this;
        weekView.calendarView = this;
        FrameLayout pages = new FrameLayout(context);
        pages.addView(monthView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pages.addView(weekView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        weekView.setVisibility(GONE);
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        Calendar today = today();
        selected = today;
        showMonth(today.getYear(), today.getMonth());
    }

    /** The view class named by the attribute (a class with a (Context) constructor), else the default. */
    private static <T> T create(Context context, AttributeSet attrs, String attrName, Class<T> type, T fallback) {
        int attr = context.getResources().getIdentifier(attrName, "attr", context.getPackageName());
        if (attrs == null || attr == 0) {
            return fallback;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{attr});
        String className = array.getString(0);
        array.recycle();
        if (className == null || className.isEmpty()) {
            return fallback;
        }
        try {
            return type.cast(Class.forName(className).getConstructor(Context.class).newInstance(context));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + attrName + " " + className, e);
        }
    }

    private static Calendar today() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        return day(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
    }

    private static Calendar day(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        return c;
    }

    private static java.util.Calendar toJava(Calendar c) {
        java.util.Calendar j = java.util.Calendar.getInstance();
        j.clear();
        j.set(c.getYear(), c.getMonth() - 1, c.getDay());
        return j;
    }

    private Calendar fromJava(java.util.Calendar j) {
        Calendar c = day(j.get(java.util.Calendar.YEAR), j.get(java.util.Calendar.MONTH) + 1,
                j.get(java.util.Calendar.DAY_OF_MONTH));
        c.setCurrentDay(c.equals(today()));
        c.setCurrentMonth(c.getYear() == year && c.getMonth() == month);
        c.setScheme(schemes.get(c));
        return c;
    }

    /** Lays out the month grid and the week row for the shown month and the selected day. */
    private void showMonth(int year, int month) {
        this.year = year;
        this.month = month;
        java.util.Calendar start = java.util.Calendar.getInstance();
        start.clear();
        start.set(year, month - 1, 1);
        start.add(java.util.Calendar.DAY_OF_MONTH, -(start.get(java.util.Calendar.DAY_OF_WEEK) - 1));
        monthView.items.clear();
        for (int i = 0; i < 42; i++) {
            monthView.items.add(fromJava(start));
            start.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        java.util.Calendar week = toJava(selected);
        week.add(java.util.Calendar.DAY_OF_MONTH, -(week.get(java.util.Calendar.DAY_OF_WEEK) - 1));
        weekView.items.clear();
        for (int i = 0; i < 7; i++) {
            weekView.items.add(fromJava(week));
            week.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        selected = fromJava(toJava(selected));
        monthView.requestLayout();
        monthView.invalidate();
        weekView.invalidate();
    }

    /** Selects the day, showing its month; tells the listeners. */
    private void select(Calendar day, boolean isClick) {
        boolean monthChanged = day.getYear() != year || day.getMonth() != month;
        selected = day;
        showMonth(day.getYear(), day.getMonth());
        if (monthChanged && monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
        if (selectListener != null) {
            selectListener.onCalendarSelect(selected, isClick);
        }
    }

    void onDayClicked(Calendar day) {
        select(day, true);
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void scrollToCalendar(int year, int month, int day) {
        select(day(year, month, day), false);
    }

    /**
     * The smoothScroll argument is ignored here and the view jumps straight to the day, while the
     * library animates the page turn when it is true.
     */
    public void scrollToCurrent(boolean smoothScroll) {
        select(today(), false);
    }

    /**
     * The smoothScroll argument is ignored here, as in scrollToPre, so the turn is never animated,
     * unlike the library.
     */
    public void scrollToNext(boolean smoothScroll) {
        turn(1);
    }

    public void scrollToPre(boolean smoothScroll) {
        turn(-1);
    }

    /** To the next/previous week in week mode; else to the month, on today or its 1st. */
    private void turn(int direction) {
        java.util.Calendar target;
        if (monthMode) {
            target = java.util.Calendar.getInstance();
            target.clear();
            target.set(year, month - 1, 1);
            target.add(java.util.Calendar.MONTH, direction);
            Calendar today = today();
            if (today.getYear() == target.get(java.util.Calendar.YEAR)
                    && today.getMonth() == target.get(java.util.Calendar.MONTH) + 1) {
                target = toJava(today);
            }
        } else {
            target = toJava(selected);
            target.add(java.util.Calendar.DAY_OF_MONTH, 7 * direction);
        }
        select(day(target.get(java.util.Calendar.YEAR), target.get(java.util.Calendar.MONTH) + 1,
                target.get(java.util.Calendar.DAY_OF_MONTH)), false);
    }

    public void addSchemeDate(Calendar calendar) {
        if (calendar == null || !calendar.hasScheme()) {
            return;
        }
        schemes.put(day(calendar.getYear(), calendar.getMonth(), calendar.getDay()), calendar.getScheme());
        showMonth(year, month);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
        if (listener != null) {
            listener.onCalendarSelect(selected, false);
        }
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        viewChangeListener = listener;
    }

    // For CalendarLayout: sizes, and switching between the month grid and the week row.

    int itemHeight() {
        return monthView.mItemHeight;
    }

    int weekBarHeight() {
        return weekBar.getLayoutParams().height;
    }

    int selectedRow() {
        int index = monthView.items.indexOf(selected);
        return index < 0 ? 0 : index / 7;
    }

    MonthView monthView() {
        return monthView;
    }

    boolean isMonthMode() {
        return monthMode;
    }

    void setMonthMode(boolean monthMode) {
        monthView.setTranslationY(0);
        monthView.setVisibility(monthMode ? VISIBLE : INVISIBLE);
        weekView.setVisibility(monthMode ? GONE : VISIBLE);
        if (this.monthMode != monthMode) {
            this.monthMode = monthMode;
            if (viewChangeListener != null) {
                viewChangeListener.onViewChange(monthMode);
            }
        }
    }

    /** Plain month cells: a filled circle for the selected day, a ring for a marked one. */
    private static final class DefaultMonthView extends MonthView {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        DefaultMonthView(Context context) {
            super(context);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(15 * context.getResources().getDisplayMetrics().scaledDensity);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF11DD5D);
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, mItemHeight * 0.4f, paint);
            return false;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xFF11DD5D);
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, mItemHeight * 0.4f, paint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(isSelected ? Color.WHITE : calendar.isCurrentMonth() ? 0xFF222111 : 0xFFA8A8A8);
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine, paint);
        }
    }

    /** Plain week cells, drawn like the month cells. */
    private static final class DefaultWeekView extends WeekView {
        private final DefaultMonthView cells;

        DefaultWeekView(Context context) {
            super(context);
            cells = new DefaultMonthView(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            cells.mItemWidth = mItemWidth;
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
            return cells.onDrawSelected(canvas, calendar, x, 0, hasScheme);
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
            cells.onDrawScheme(canvas, calendar, x, 0);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
            cells.onDrawText(canvas, calendar, x, 0, hasScheme, isSelected);
        }
    }
}
