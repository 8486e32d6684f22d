/*
 * Describes one calendar day's tasks as Gson maps them from JSON: the exercise, lesson,
 * special-exercise and stage-test lists, plus a punch count and a status.
 */
package com.zenletia.galtabex.lesson.afterClass.model

import com.google.gson.annotations.SerializedName

data class CalendarTaskItem (
        @SerializedName("date")
        var date: String,
        @SerializedName("trainingExe")
        var trainingExe: ArrayList<Exe>?,
        @SerializedName("lessons")
        var lessons: ArrayList<CalendarTaskLesson>?,
        @SerializedName("punchNum")
        var punchNum:Int,
        @SerializedName("specialExe")
        var specialExe: ArrayList<SpecialExe>?,
        @SerializedName("status")
        var status: Int,
        @SerializedName("stageTest")
        var stageTest:List<RecommendStageTest>? = null
)
