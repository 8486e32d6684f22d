/*
 * Names the course and the group that a join request refers to.
 */
package com.zenletia.galtabex.lesson.startGroup.bean

import com.google.gson.annotations.SerializedName

data class SubmitJoin(
        @SerializedName("courseId")
        val courseId: Int,
        @SerializedName("groupId")
        val groupId: Int
)
