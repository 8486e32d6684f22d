/*
 * A reply entry in a feedback thread. It is mapped by Gson, is Serializable, and carries sender
 * details, a type code and optional content.
 */
package com.zenletia.galtabex.feedback.history_detail

import com.google.gson.annotations.SerializedName
import com.galtabex.classroom.common.isNotNullAndNotEmpty

import java.io.Serializable

data class FeedbackReplayItemEntity(
        @SerializedName("content")
        val content: String? = null,
        @SerializedName("from")
        val from: Int,
        @SerializedName("id")
        val id: Int,
        @SerializedName("issueId")
        val issueId: Int,
        @SerializedName("logo")
        val logo: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("type")
        val type: Int,
        @SerializedName("uid")
        val uid: Int
) : Serializable {

    /**
     * Only a from value of 1 counts as official. Any other value gets the user row layout in the
     * detail fragment.
     */
    fun isOfficialReplay() = from == 1

    fun checkContentDescExists() = content.isNotNullAndNotEmpty()

}
