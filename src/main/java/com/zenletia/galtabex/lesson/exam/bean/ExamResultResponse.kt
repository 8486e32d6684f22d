/*
 * Holds the outcome of one finished exam as Gson maps it from JSON, with scores, average, beat
 * percentage and time spent arriving as strings.
 */
package com.zenletia.galtabex.lesson.exam.bean

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable, so absent keys give null, and string scores need parsing before any
 * arithmetic.
 */
data class ExamResultResponse(
        @SerializedName("avgScore")
        var avgScore: String?,
        @SerializedName("beatPercent")
        var beatPercent: String?,
        @SerializedName("correctStatus")
        var correctStatus: Int?, // 判卷状态 0-已判 1-判卷中
        @SerializedName("cost")
        var cost: String?, // 考试用时
        @SerializedName("encourage")
        var encourage: String?, // 鼓励的话
        @SerializedName("examId")
        var examId: Int?, // 考试ID
        @SerializedName("examName")
        var examName: String?,
        @SerializedName("maxScore")
        var maxScore: String?,
        @SerializedName("sumScore")
        var sumScore: String?,
        @SerializedName("userExamNo")
        var userExamNo: String? // 考试流水号
)
