/*
 * Holds one answered question, its chosen answer indices, id, utime and cost, mapped by Gson names
 * and Serializable.
 */
package com.galtabex.library.qbank.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SimpleQuestion(
        @SerializedName("answers") val answers: ArrayList<Int>,
        @SerializedName("questionId") val questionId: String,
        @SerializedName("utime") val utime: Long,
        @SerializedName("cost") val cost: Long
) : Serializable
