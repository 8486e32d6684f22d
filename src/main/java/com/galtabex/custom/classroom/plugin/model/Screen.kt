/*
 * Holds optional landscape and portrait LayoutParam settings, which Gson maps from the JSON keys
 * of the same names.
 */
package com.galtabex.custom.classroom.plugin.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Screen(
        @SerializedName("landscape") val landscape: LayoutParam? = null,
        @SerializedName("portrait") val portrait: LayoutParam? = null): Serializable
