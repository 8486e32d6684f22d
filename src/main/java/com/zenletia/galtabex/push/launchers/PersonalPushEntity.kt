/*
 * A serializable push payload that Gson fills from the JSON keys callback, params and type.
 */
package com.zenletia.galtabex.push.launchers

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PersonalPushEntity(
        @SerializedName("callback")
        val callback: String,
        @SerializedName("params")
        val params: String,
        @SerializedName("type")
        val type: Int) : Serializable
