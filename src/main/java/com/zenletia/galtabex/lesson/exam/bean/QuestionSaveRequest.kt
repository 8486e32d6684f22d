/*
 * Carries the body of a request that saves a user's answer to an exam question. Every field
 * defaults to null, so callers set only the fields they need.
 */
package com.zenletia.galtabex.lesson.exam.bean

import com.google.gson.annotations.SerializedName

data class QuestionSaveRequest(
    @SerializedName("answers") var answers: List<Answer>? = null,
    @SerializedName("examId") var examId: String? = null,
    @SerializedName("questionNo") var questionNo: String? = null,
    @SerializedName("subjectId") var subjectId: String? = null,
    @SerializedName("userAnswer") var userAnswer: String? = null,
    @SerializedName("userExamNo") var userExamNo: String? = null,

    @SerializedName("courseId") val courseId: String? = null,
    @SerializedName("lessonId") val lessonId: String? = null,
    @SerializedName("stageTestId") val stageTestId: String? = null

) {

    /**
     * Folds the nine properties in declaration order with multiplier 31, and a null adds 0. With
     * every field null the result is 0. With only examId set to "a" (hash 97), the result is 97
     * times 31 to the seventh, wrapped to Int. The generated equals compares the same nine
     * properties, so equal requests hash alike.
     */
    override fun hashCode(): Int {
        return (((((((((answers?.hashCode() ?: 0) * 31 + (examId?.hashCode() ?: 0))
            * 31 + (questionNo?.hashCode() ?: 0))
            * 31 + (subjectId?.hashCode() ?: 0))
            * 31 + (userAnswer?.hashCode() ?: 0))
            * 31 + (userExamNo?.hashCode() ?: 0))
            * 31 + (courseId?.hashCode() ?: 0))
            * 31 + (lessonId?.hashCode() ?: 0))
            * 31 + (stageTestId?.hashCode() ?: 0))
    }
}
