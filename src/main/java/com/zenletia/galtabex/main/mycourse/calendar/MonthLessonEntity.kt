/*
 * Represents one day's lessons parsed from JSON and flattens its grouped lesson lists into one
 * list.
 */
package com.zenletia.galtabex.main.mycourse.calendar

import com.google.gson.annotations.SerializedName
import com.zenletia.galtabex.main.mycourse.todaylesson.bean.DayLesson
import com.zenletia.galtabex.main.mycourse.todaylesson.bean.DayLessonEntity

data class MonthLessonEntity(
        @SerializedName("day")
        val day: Long,
        @SerializedName("dailyLessonList")
        val dailyLessonList: ArrayList<DayLesson>) {

    /**
     * Builds a new list on every read, appending each group's lessons in order and skipping groups
     * whose lessonList is null.
     */
    val allLesson: ArrayList<DayLessonEntity> get() {
        val allLesson = arrayListOf<DayLessonEntity>()

        dailyLessonList.forEach { dailyLesson ->
            val lessonList = dailyLesson.lessonList
            if (null != lessonList) {
                allLesson.addAll(lessonList)
            }
        }
        return allLesson
    }
}
