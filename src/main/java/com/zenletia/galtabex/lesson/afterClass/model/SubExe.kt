/*
 * Holds one exercise entry that Gson builds from JSON, with each property read from the key named
 * in its SerializedName annotation.
 */
package com.zenletia.galtabex.lesson.afterClass.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property is nullable, so a key missing from the JSON leaves null. Serializable lets the
 * whole object go through Java serialization.
 */
data class SubExe(
    @SerializedName("id")
    var id: Int?,
    @SerializedName("status")
    var status: Int?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("questionNo")
    var questionNo: String?,
    @SerializedName("description")
    var description: String?,
    @SerializedName("showDesc")
    var showDesc: Int?,
    @SerializedName("tags")
    var tags: String?,
    @SerializedName("showResult")
    var showResult: Int?,
    @SerializedName("source")
    var source: Int?,
    @SerializedName("url")
    var url: String?,
) : Serializable
