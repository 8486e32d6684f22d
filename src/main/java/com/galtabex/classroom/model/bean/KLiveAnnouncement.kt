/*
 * Announcement payload that Gson maps from the keys id, needDelete and app; every field is
 * nullable, with zero, false or empty-string defaults.
 */
package com.galtabex.classroom.model.bean

import com.google.gson.annotations.SerializedName

data class KLiveAnnouncement(@SerializedName("id")
                             val id: Int? = 0,
                             @SerializedName("needDelete")
                             val needDelete: Boolean? = false,
                             @SerializedName("app")
                             val app: String? = "")
