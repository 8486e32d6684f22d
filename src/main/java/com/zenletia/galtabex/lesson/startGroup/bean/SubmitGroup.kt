/*
 * Holds the course, count, optional task and type that are sent to start a group.
 */
package com.zenletia.galtabex.lesson.startGroup.bean

import com.google.gson.annotations.SerializedName

/**
 * Only taskId is nullable, so a request can carry no task.
 */
data class SubmitGroup(
        @SerializedName("courseId")
        val courseId: Int,
        @SerializedName("num")
        val num: Int,
        @SerializedName("taskId")
        val taskId: Int?,
        @SerializedName("type")
        val type: Int
)
