/*
 * Groups one day, stored as a long timestamp, with the lessons held for that day. This is the
 * per-day unit of the monthly lesson data. The list is stored and returned as given, and toString
 * prints each item's own text.
 */
package com.zenletia.galtabex.lesson.daylesson.model.bean;

import java.util.List;

/**
 * @description: day课程表月份数据类
 */
public class MonthLessonItem {
    private long day;

    private List<DayLessonItem> dayLessonList;

    public long getDay() {
        return day;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public List<DayLessonItem> getDayLessonList() {
        return dayLessonList;
    }

    public void setDayLessonList(List<DayLessonItem> dayLessonList) {
        this.dayLessonList = dayLessonList;
    }

    @Override
    public String toString() {
        return "MonthLessonItem{" +
                "day=" + day +
                ", dayLessonList=" + dayLessonList +
                '}';
    }
}
