/*
 * Gson-mapped record pairing a String id with a Long endTime.
 */
package com.zenletia.galtabex.usercenter.bean

import com.google.gson.annotations.SerializedName

data class Assemble(
        @SerializedName("endTime")
        val endTime: Long,
        @SerializedName("id")
        val id: String
)
