/*
 * Sign-in request body: tagId comes from the selected tag, and logType and taskId come from the
 * launch SignInPushBody; any of these may be null.
 */
package com.zenletia.galtabex.hole.signin

import com.google.gson.annotations.SerializedName

data class SignInTagBody(
        @SerializedName("activityId")
        val activityId: String,
        @SerializedName("content")
        val content: String,
        @SerializedName("tagId")
        val tagId: String? = null,
        @SerializedName("logType")
        val logType: Int? = null,
        @SerializedName("taskId")
        val taskId: String? = null)
