/*
 * Gson maps each JSON key onto the nullable, mutable field of the same name, so any key missing
 * from the payload leaves that field null.
 */
package com.zenletia.galtabex.lesson.purchased.bean

import com.google.gson.annotations.SerializedName

data class ExamApplyBean(
        @SerializedName("courseId")
        var courseId: String?,
        @SerializedName("examId")
        var examId: String?,
        @SerializedName("lessonId")
        var lessonId: String?,
        @SerializedName("stageTestId")
        var stageTestId: String?,
        @SerializedName("subjectId")
        var subjectId: String?,
        @SerializedName("entrance")
        var entrance: String?
)
