/*
 * Carries the server's reply to starting an exam, filled by Gson from the JSON keys named in each
 * annotation.
 */
package com.zenletia.galtabex.lesson.exam.bean

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable, so absent keys give null, and start and end times stay raw strings.
 */
data class ExamBeginResponse(
        @SerializedName("duration")
        var duration: Int?, // 考试剩余时间(秒)或者考试限制时间(秒)
        @SerializedName("endTime")
        var endTime: String?,
        @SerializedName("examId")
        var examId: Int?, // 考试卷ID
        @SerializedName("startTime")
        var startTime: String?,
        @SerializedName("status")
        var status: Int?, // 0-默认 1-进行中 2-已完成
        @SerializedName("subjectId")
        var subjectId: Int?, // 课程ID
        @SerializedName("userExamNo")
        var userExamNo: String? // 用户考试流水号
)
