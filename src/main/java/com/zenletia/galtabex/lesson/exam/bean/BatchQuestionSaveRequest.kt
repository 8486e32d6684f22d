/*
 * Request body for saving answers. It can carry several answers at once, or a single question
 * number and answer, plus the ids that say where the answers belong.
 */
package com.zenletia.galtabex.lesson.exam.bean

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so callers set only the fields they need.
 */
data class BatchQuestionSaveRequest(
        @SerializedName("answers")
        val answers: List<Answer>? = null,
        @SerializedName("examId")
        val examId: String? = null,
        @SerializedName("questionNo")
        val questionNo: String? = null,
        @SerializedName("subjectId")
        val subjectId: String? = null,
        @SerializedName("userAnswer")
        val userAnswer: String? = null,
        @SerializedName("userExamNo")
        val userExamNo: String? = null,
        @SerializedName("courseId")
        val courseId: String? = null,
        @SerializedName("lessonId")
        val lessonId: String? = null,
        @SerializedName("stageTestId")
        val stageTestId: String? = null
)
