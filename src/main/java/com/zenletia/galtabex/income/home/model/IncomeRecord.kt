/*
 * Holds one income entry as parsed by Gson, with each field bound to the JSON key named in its
 * annotation.
 */
package com.zenletia.galtabex.income.home.model

import com.google.gson.annotations.SerializedName

/**
 * desc is the only nullable field, so readers should expect null there.
 */
data class IncomeRecord(
        @SerializedName("desc") val desc: String? = "",
        @SerializedName("ctime") val ctime: Long = 0,
        @SerializedName("effectDay") val effectDay: Int = 0,
        @SerializedName("id") val id: Int = 0,
        @SerializedName("income") val income: String = "",
        @SerializedName("shareRecordId") val shareRecordId: Int = 0,
        @SerializedName("type") val type: Int = 0,
        @SerializedName("valid") val valid: Int = 0
)
