/*
 * Serializable Gson model holding an activity id, callback string and title from a push.
 */
package com.zenletia.galtabex.push.launchers

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class StudyDataPushExtra(
    @SerializedName("activityId")
    val activityId: String,
    @SerializedName("callback")
    val callback: String,
    @SerializedName("title")
    val title: String,
) : Serializable
