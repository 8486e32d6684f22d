/*
 * Serializable sign-in launch data that SignInViewModel reads from the "KEY_SIGNIN_PUSH_BODY"
 * intent extra; the Gson names match the property names, and only expireDate is mutable.
 */
package com.zenletia.galtabex.hole.signin

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SignInPushBody(
        @SerializedName("activityId")
        val activityId: String,
        @SerializedName("callback")
        val callback: String,
        @SerializedName("title")
        val title: String,
        @SerializedName("logType")
        val logType: Int? = null,
        @SerializedName("taskId")
        val taskId: String? = null,
        @SerializedName("expireDate")
        var expireDate: Long) : Serializable
