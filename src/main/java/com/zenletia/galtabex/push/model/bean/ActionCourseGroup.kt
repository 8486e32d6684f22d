package com.zenletia.galtabex.push.model.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The extra of the course-group action: the group's list with its title.
 */
data class ActionCourseGroup(
        @SerializedName("title")
        val title: String? = null,

        @SerializedName("groupId")
        val groupId: Int = 0
) : Serializable
