/*
 * Describes one after-class exercise that Gson reads from JSON, and implements
 * java.io.Serializable. It carries a finish count and lesson id, sub-exercise counts plus a nested
 * SubExe list, an optional CalendarTaskLesson, correct-rate strings, practice name and date, a
 * record URL, and Int show-fields.
 */
package com.zenletia.galtabex.lesson.afterClass.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

/**
 * Only unlockDate has a default, so Kotlin callers must pass every other value. finishNum,
 * lessonId and unlockDate are non-null, and the rest are nullable. Every field is var except
 * unlockDate, which is read-only and defaults to 0.
 */
data class Exe(@SerializedName("finishNum") var finishNum: Int,
               @SerializedName("lessonId") var lessonId: String,
               @SerializedName("lessonName") var lessonName: String?,
               @SerializedName("status") var status: Int?,
               @SerializedName("subExeFinishCount") var subExeFinishCount: Int?,
               @SerializedName("subExeTotalCount") var subExeTotalCount: Int?,
               @SerializedName("subExe") var subExe: ArrayList<SubExe>?,
               @SerializedName("optionalLesson") var optionalLesson: CalendarTaskLesson?,
               @SerializedName("name") var name: String?,
               @SerializedName("correctRate") var correctRate: String?,
               @SerializedName("perCorrectRate") var perCorrectRate: String?,
               @SerializedName("practiceName") var practiceName: String?,
               @SerializedName("practiceDate") var practiceDate: String?,
               @SerializedName("showLessonName") var showLessonName: Int?,
               @SerializedName("showPerCorrectRate") var showPerCorrectRate: Int?,
               @SerializedName("recordUrl") var recordUrl: String?,
               @SerializedName("showRecord") var showRecord: Int?,
               @SerializedName("correctRateDesc") var correctRateDesc: String?,
                // 训练解锁日期（时间戳）
               @SerializedName("unlockDate") val unlockDate: Long = 0
) : Serializable
