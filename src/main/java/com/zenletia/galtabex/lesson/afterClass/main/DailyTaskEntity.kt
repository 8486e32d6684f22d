/*
 * Groups the activity, ext items, grab seats and tasks. isShowEmpty is true only when seats, ext
 * and tasks are each null or empty and activity is null; taskRule is ignored.
 */
package com.zenletia.galtabex.lesson.afterClass.main

import com.google.gson.annotations.SerializedName

data class DailyTaskEntity(
    @SerializedName("activity")
    val activity: Activity? = null,
    @SerializedName("ext")
    val ext: List<Ext>? = null,
    @SerializedName("grabSeats")
    val grabSeats: GrabSeats? = null,
    @SerializedName("tasks")
    val tasks: List<Task>? = null,
    @SerializedName("taskRule")
    val taskRule: String? = null,
) {
    /**
     * 是否显示大空页
     */
    val isShowEmpty: Boolean
        get() = grabSeats?.seats.isNullOrEmpty() && ext?.isEmpty() ?: true && tasks.isNullOrEmpty() && activity == null
}
