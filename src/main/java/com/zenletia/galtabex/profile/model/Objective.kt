/*
 * Objective with an id and name, read from JSON fields by Gson.
 */
package com.zenletia.galtabex.profile.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Objective(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String
) : Serializable
