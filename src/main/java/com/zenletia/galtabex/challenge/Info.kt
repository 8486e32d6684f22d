/*
 * Gson-mapped title and value, with a list of number-unit entries; Serializable for passing
 * between screens.
 */
package com.zenletia.galtabex.challenge

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Info(
        @SerializedName("title")
        val title: String,
        @SerializedName("value")
        val value: String,
        @SerializedName("valueArray")
        val valueArray: List<ValueArray>
) : Serializable
