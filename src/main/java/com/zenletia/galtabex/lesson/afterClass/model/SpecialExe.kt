/*
 * Holds a named item's progress read by Gson: today's done and total counts, a running finish
 * count, and status and source codes.
 */
package com.zenletia.galtabex.lesson.afterClass.model

import com.google.gson.annotations.SerializedName

/**
 * Only action has a default, so Kotlin callers must pass the other six values.
 */
data class SpecialExe(
    @SerializedName("name") val name: String,
    @SerializedName("status") val status: Int,
    @SerializedName("todayDone") val todayDone: Int,
    @SerializedName("todayTotal") val todayTotal: Int,
    @SerializedName("totalFinishNum") val totalFinishNum: Int,
    @SerializedName("source") val source: Int,
    @SerializedName("action") val action: String? = null
)
