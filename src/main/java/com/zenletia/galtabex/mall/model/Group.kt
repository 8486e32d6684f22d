/*
 * Serializable course group mapped by Gson: a numeric type, a name read from "groupName", and its
 * courses.
 */
package com.zenletia.galtabex.mall.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Group(
        @SerializedName("type")
        val type: Int,
        @SerializedName("groupName")
        val typeName: String,
        @SerializedName("list")
        val list: ArrayList<Course>
) : Serializable
