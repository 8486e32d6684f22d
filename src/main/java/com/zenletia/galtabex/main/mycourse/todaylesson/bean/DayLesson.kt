package com.zenletia.galtabex.main.mycourse.todaylesson.bean

import com.google.gson.annotations.SerializedName

/**
 * 某一天的课节列表
 */
data class DayLesson(
    @SerializedName("begin") var begin: Long?,
    @SerializedName("lessonList") var lessonList: ArrayList<DayLessonEntity>?
)
