/*
 * Holds an action string and a list of report items. Both default to null, so readers must handle
 * a missing list.
 */
package com.zenletia.galtabex.lesson.purchased.model

import com.google.gson.annotations.SerializedName

data class CourseTaskReports(
        @SerializedName("action") val action: String? = null ,
        @SerializedName("reports") val reports: List<CourseTaskReportsItem>? = null
)
