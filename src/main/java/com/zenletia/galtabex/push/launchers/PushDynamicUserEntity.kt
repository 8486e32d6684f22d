/*
 * Gson model pairing a course id with a user id from a push.
 */
package com.zenletia.galtabex.push.launchers

import com.google.gson.annotations.SerializedName

data class PushDynamicUserEntity(
    @SerializedName("courseId") val courseId: String,
    @SerializedName("uid") val uid: String
)
