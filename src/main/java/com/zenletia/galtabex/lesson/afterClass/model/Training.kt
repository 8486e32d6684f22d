/*
 * Describes one training item read from JSON, holding its exercise set, optional lesson, finish
 * count and unlock time.
 */
package com.zenletia.galtabex.lesson.afterClass.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor that Gson can
 * use. Keys missing from the JSON then keep these defaults, such as 0 or an empty name.
 */
data class Training(
    @SerializedName("finishNum")
    val finishNum: Int = 0,

    /**
     * 课表id
     */
    @SerializedName("lessonId")
    val lessonId: Int = 0,

    /**
     * 课程名字
     */
    @SerializedName("lessonName")
    val lessonName: String? = "",

    /**
     * 选修课
     */
    @SerializedName("optionalLesson")
    val optionalLesson: CalendarTaskLesson? = null,

    @SerializedName("status")
    val status: Int = 0,

    /**
     * 训练习题集
     */
    @SerializedName("subExe")
    val subExe: ArrayList<SubExe>? = null,

    /**
     * 训练名字
     */
    @SerializedName("practiceName")
    val practiceName: String? = "",

    /**
     * 解锁时间
     */
    @SerializedName("unlockDate")
    val unlockDate: Long = 0L
)
