/*
 * Gson body for the column page action, with defaults of 0 and an empty title when built from
 * Kotlin.
 */
package com.zenletia.galtabex.push.launchers

import com.google.gson.annotations.SerializedName

data class ColumnPagePushEntity(
    @SerializedName("columnId")
    val columnId: Int? =0,
    @SerializedName("title")
    val title: String? = ""
)
