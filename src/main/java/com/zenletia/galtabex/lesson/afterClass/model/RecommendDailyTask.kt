/*
 * Groups one day's recommendations parsed by Gson: lists of lessons, trainings, mini programs and
 * stage tests, plus a single service code entry.
 */
package com.zenletia.galtabex.lesson.afterClass.model

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a key missing from the JSON stays null.
 */
data class RecommendDailyTask(
    @SerializedName("subsidiaryLessons") val subsidiaryLessons: List<CalendarTaskLesson>? = null,
    @SerializedName("trainings") val trainings: List<Training>? = null,
    @SerializedName("serviceCodeVo") var serviceCodeVo: ServiceCodeVo? = null,
    @SerializedName("miniProgram") var miniProgram: List<MiniProgram>? = null,
    @SerializedName("stageTest") var stageTest: List<RecommendStageTest>? = null
)
