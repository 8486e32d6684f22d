/*
 * Gson maps lesson details from the keys below. Only vitality and groupId are declared nullable,
 * and the other fields are declared non-null.
 */
package com.zenletia.galtabex.dynamic

import com.google.gson.annotations.SerializedName

data class ExpandInfoEntity(
    @SerializedName("bgImg")
    val bgImg: String,
    @SerializedName("desc")
    val desc: String,
    @SerializedName("lessonId")
    val lessonId: Int,
    @SerializedName("lessonTitle")
    val lessonTitle: String,
    @SerializedName("remind")
    val remind: String,
    @SerializedName("tag")
    val tag: String,
    @SerializedName("vitality")
    val vitality: String?,
    @SerializedName("groupId")
    val groupId: Int?
)
