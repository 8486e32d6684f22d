/*
 * Describes a source of questions as Gson reads it: an id, name, type and exam type, with ctime
 * and utime values.
 */
package com.galtabex.library.qbank.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class QuestionSource(
        @SerializedName("ctime")
        val ctime: Long,
        @SerializedName("examType")
        val examType: Int,
        @SerializedName("id")
        val id: Int,
        @SerializedName("name")
        val name: String,
        @SerializedName("type")
        val type: Int,
        @SerializedName("utime")
        val utime: Long
) : Serializable
