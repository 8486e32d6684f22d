/*
 * Server reply when an exam is applied for: the exam and subject ids, the user's exam number, the
 * status, start and end times as strings, and a duration.
 */
package com.zenletia.galtabex.lesson.exam.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every field is nullable, so callers must handle a reply that leaves any of them out.
 */
data class ExamApplyResponseBean(

    @SerializedName("duration")
    var duration: Long?,
    @SerializedName("endTime")
    var endTime: String?,
    @SerializedName("examId")
    var examId: String?,
    @SerializedName("startTime")
    var startTime: String?,
    @SerializedName("status")
    var status: Int?,
    @SerializedName("subjectId")
    var subjectId: String?,
    @SerializedName("userExamNo")
    var userExamNo: String?
): Serializable
