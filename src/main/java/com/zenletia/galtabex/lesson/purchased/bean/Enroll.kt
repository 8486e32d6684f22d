/*
 * Describes an enrollment state parsed by Gson. It carries a list of EnrollTask entries and a flag
 * saying whether the enrollment information must be completed.
 */
package com.zenletia.galtabex.lesson.purchased.bean

import com.google.gson.annotations.SerializedName

data class Enroll(
        @SerializedName("enrollTasks") val enrollTasks: List<EnrollTask>? = null,
        @SerializedName("enrollUrl") val enrollUrl: String? = null,
        @SerializedName("status") val status: Int? = null,
        @SerializedName("title") val title: String? = null,//用户通知的主文案
        @SerializedName("taskAction") val taskAction: Int? = null,
        @SerializedName("forceStatus") val forceStatus: Int? = null//是否必须完成报名信息, 0：否，1：是
) {
    /**
     * True only when forceStatus is 1. Both 0 and null give false.
     */
    fun isForceCompleted(): Boolean {
        return forceStatus == 1
    }
}
