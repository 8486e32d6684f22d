/*
 * Builds the day cells of a month calendar that marks lesson days and their progress. createDay
 * returns an anonymous IDay whose getters recompute the day's state on each call from the captured
 * dates and lesson list. They do this through getDayState, which uses findLesson to locate the
 * day's lessons. getSelectDayState applies the same lesson rules without the selection check, to
 * report the selected date's own progress.
 */
package com.zenletia.galtabex.main.mycourse.calendar;

import com.galtabex.library.base.utils.XLoggerUtils;
import com.zenletia.galtabex.R;
import com.zenletia.galtabex.common.ui.widget.calendar.CalendarHelper;
import com.zenletia.galtabex.lesson.daylesson.model.bean.IDay;
import com.zenletia.galtabex.lesson.daylesson.presenter.DayState;
import com.zenletia.galtabex.main.mycourse.todaylesson.bean.DayLessonEntity;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.TimeZone;

public class NewDayCreater {

    private static final String TAG = "DayCreater";

    /**
     * @param itemDateTime       需要显示出来的item
     * @param selectDayDateTime  当前选中的item
     */
    public IDay createDay(final DateTime itemDateTime,
                          final DateTime selectDayDateTime,
                          final ArrayList<MonthLessonEntity> monthLessonList) {

        // Only the month numbers are compared, not the years. Dates outside the selected month get
        // null, so callers must handle a null cell.
        if (selectDayDateTime.getMonth().equals(itemDateTime.getMonth())) {
            return new IDay() {

                @Override
                public int getFlagRes() {
                    // A return of -1 means no flag. A future lesson day (NOT_AT_TIME) gets the
                    // course icon, and every other lesson day gets a white circle, including a
                    // selected lesson day, since it reports SELECT.
                    boolean hasLesson = hasLesson(itemDateTime, monthLessonList);
                    if (hasLesson) {
                        DayState dayState = getDayState(itemDateTime, selectDayDateTime, monthLessonList);
                        XLoggerUtils.i(TAG, "dayState = " + dayState);
                        switch (dayState) {
                            case NOT_AT_TIME:
                                return R.drawable.img_todaycourse_course;
                            default:
                                return R.drawable.circle_white_flag;
                        }
                    } else {
                        return -1;
                    }
                }

                @Override
                public int getDayBackgroundRes() {
                    // States without a background, such as NO_LESSON, fall to the default and
                    // return -1.
                    DayState dayState = getDayState(itemDateTime, selectDayDateTime, monthLessonList);
                    switch (dayState) {
                        case SELECT:
                            return R.drawable.img_todaycourse_selected_bg;

                        case NOT_AT_TIME:
                            return R.drawable.img_todaycourse_course_bg;

                        case NOT_COMPLETE:
                            return R.drawable.img_todaycourse_not_pass_bg;

                        case COMPLETE:
                            return R.drawable.img_todaycourse_pass_bg;

                        default:
                            return -1;
                    }
                }

                @Override
                public int getTextColor() {
                    // Only the selected day gets white text; every other state uses black.
                    switch (getDayState(itemDateTime, selectDayDateTime, monthLessonList)) {
                        case SELECT:
                            return R.color.white;

                        default:
                            return R.color.black;
                    }
                }

                @Override
                public String getDay() {
                    // The current date in the default time zone gets the "今" label; every other
                    // date shows its day number.
                    DateTime today = DateTime.today(TimeZone.getDefault());
                    return CalendarHelper.equalsForDay(today, itemDateTime) ? "今" : itemDateTime.getDay().toString();
                }

            };
        }

        return null;
    }

    private boolean hasLesson(DateTime item, ArrayList<MonthLessonEntity> monthLessonList) {
        MonthLessonEntity lesson = findLesson(item, monthLessonList);
        return lesson != null;
    }

    /**
     * This is a linear scan that returns the first entry whose millisecond instant falls on the
     * item's date in the default time zone. Entries with empty lesson lists are skipped, so they
     * count as no lesson. A null list also gives null.
     */
    private MonthLessonEntity findLesson(DateTime item, ArrayList<MonthLessonEntity> monthLessonList) {
        if (monthLessonList != null) {
            for (MonthLessonEntity dayList : monthLessonList) {
                if (!dayList.getAllLesson().isEmpty()) {
                    if (CalendarHelper.equalsForDay(item, DateTime.forInstant(dayList.getDay(), TimeZone.getDefault()))) {
                        return dayList;
                    }
                }
            }
        }
        return null;
    }

    private DayState getDayState(DateTime item, DateTime selectDayDateTime, ArrayList<MonthLessonEntity> monthLessonList) {
        MonthLessonEntity lesson = findLesson(item, monthLessonList);
        DateTime today = DateTime.today(TimeZone.getDefault());

        // Selection is checked first, so a selected day never reports lesson progress. For
        // example, a selected past day with unfinished lessons still returns SELECT.
        if (CalendarHelper.equalsForDay(selectDayDateTime, item)) {
            return DayState.SELECT;
        } else if (lesson != null) {
            // 当前日期已经到了或者大于当前时间
            if (today.gteq(item) || CalendarHelper.equalsForDay(today, item)) {
                // The day is at or before today. Any lesson whose learned status is 0 makes the
                // day NOT_COMPLETE. For example, statuses 1 and 0 give NOT_COMPLETE, while 1 and 1
                // give COMPLETE.
                for (DayLessonEntity dayLessonItem : lesson.getAllLesson()) {
                    if (dayLessonItem.getLearnedStatus() == 0) {
                        return DayState.NOT_COMPLETE;
                    }
                }
                return DayState.COMPLETE;
            } else {
                // The lesson day is after today.
                return DayState.NOT_AT_TIME;
            }
        } else {
            return DayState.NO_LESSON;
        }
    }

    /**
     * This uses the same rules as getDayState minus the SELECT branch. For example, a selected
     * date from yesterday whose lessons all have status 1 returns COMPLETE here.
     */
    public DayState getSelectDayState(DateTime selectDate, ArrayList<MonthLessonEntity> monthLessonList) {
        MonthLessonEntity lesson = findLesson(selectDate, monthLessonList);
        DateTime today = DateTime.today(TimeZone.getDefault());

        if (lesson != null) {
            // 当前日期已经到了或者大于当前时间
            if (today.gteq(selectDate) || CalendarHelper.equalsForDay(today, selectDate)) {
                for (DayLessonEntity dayLessonItem : lesson.getAllLesson()) {
                    if (dayLessonItem.getLearnedStatus() == 0) {
                        return DayState.NOT_COMPLETE;
                    }
                }
                return DayState.COMPLETE;
            } else {
                return DayState.NOT_AT_TIME;
            }
        } else {
            return DayState.NO_LESSON;
        }
    }

}
