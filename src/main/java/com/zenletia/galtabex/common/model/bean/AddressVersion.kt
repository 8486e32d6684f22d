/*
 * Gson-mapped version record with an id, a state, a version number, a url and two optional
 * timestamps. Every parameter has a default, so a key missing from the JSON keeps its default.
 */
package com.zenletia.galtabex.common.model.bean

import com.google.gson.annotations.SerializedName

data class AddressVersion(
        @SerializedName("ctime")
        val cTime: Long? = null,
        @SerializedName("id")
        val id: Int = 0,
        @SerializedName("state")
        val state: Int = 0,
        @SerializedName("url")
        val url: String = "",
        @SerializedName("utime")
        val uTime: Long? = null,
        @SerializedName("version")
        val version: Int = 0
)
