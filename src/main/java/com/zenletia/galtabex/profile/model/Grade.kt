/*
 * Pairs a grade level with its grade items, read from JSON by Gson.
 */
package com.zenletia.galtabex.profile.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Grade(
    @SerializedName("level") val level: String,
    @SerializedName("list") val list: List<GradeItemEntity>
) : Serializable
