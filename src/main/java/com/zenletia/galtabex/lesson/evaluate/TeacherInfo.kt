/*
 * Gson-mapped teacher record nested in NewCommentListEntity, where each field maps to the JSON key
 * of the same name. All fields are nullable and default to null, so callers must handle any of
 * them being absent from a response.
 */
package com.zenletia.galtabex.lesson.evaluate

import com.google.gson.annotations.SerializedName

data class TeacherInfo(

        @SerializedName("bid")
        val bid: Int? = null,

        @SerializedName("bust")
        val bust: String? = null,

        @SerializedName("classify")
        val classify: Int? = null,

        @SerializedName("id")
        val id: Int? = null,

        @SerializedName("intro")
        val intro: String? = null,

        @SerializedName("logo")
        val logo: String? = null,

        @SerializedName("name")
        val name: String? = null,

        @SerializedName("shortIntro")
        val shortIntro: String? = null,

        @SerializedName("tel")
        val tel: String? = null,

        @SerializedName("weight")
        val weight: Int? = null
)
