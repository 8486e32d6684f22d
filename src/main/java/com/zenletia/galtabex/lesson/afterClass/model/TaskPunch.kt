/*
 * Pairs a course id with a task date, both kept as non-null strings.
 */
package com.zenletia.galtabex.lesson.afterClass.model

import com.google.gson.annotations.SerializedName

data class TaskPunch(
    @SerializedName("courseId")
    var courseId: String,
    @SerializedName("taskDate")
    var taskDate: String
)
