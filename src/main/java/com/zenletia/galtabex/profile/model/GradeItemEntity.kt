/*
 * Grade item with an id and name, parsed by Gson, whose toString returns only the name.
 */
package com.zenletia.galtabex.profile.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class GradeItemEntity(@SerializedName("id") val id: Int,
                           @SerializedName("name") val name: String) : Serializable {
    override fun toString(): String {
        return name
    }
}
