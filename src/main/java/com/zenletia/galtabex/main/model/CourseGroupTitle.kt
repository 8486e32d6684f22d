/*
 * Gson model carrying one course group's typeName, empty by default.
 */
package com.zenletia.galtabex.main.model

import com.google.gson.annotations.SerializedName

data class CourseGroupTitle(
    @SerializedName("typeName")
    val typeName: String? = ""
)
