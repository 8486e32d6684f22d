/*
 * Holds one course record parsed by Gson. Each property is read from the JSON key named in its
 * @SerializedName and is nullable, so a missing key leaves that property null instead of failing.
 */
package com.zenletia.galtabex.lesson.purchased.bean

import com.google.gson.annotations.SerializedName

data class CourseInfoEntity(
        @SerializedName("courseTitle") val courseTitle: String?,
        @SerializedName("clanIcon") val clanIcon: String?,
        @SerializedName("seatIcon") val seatIcon: String?,
        @SerializedName("vitality") val vitality: String?,
        @SerializedName("vitalityDetail") val vitalityDetail: String?,
        @SerializedName("groupAction") val groupAction: String?,
        @SerializedName("clansAction") val clansAction: String?,
        @SerializedName("uid") val uid: String?,
        @SerializedName("expandAction") val expandAction: Int?,
        @SerializedName("dynamicId") val dynamicId: String?,
        @SerializedName("taskAction") val taskAction: String?,
        @SerializedName("taskDone") val taskDone: String?,
        @SerializedName("taskName") val taskName: String?,
        @SerializedName("taskTotal") val taskTotal: String?,
        @SerializedName("avatar") val avatar: String?
)
