/*
 * Gson request body naming a dynamic to delete, with an optional type.
 */
package com.zenletia.galtabex.dynamic

import com.google.gson.annotations.SerializedName

data class DeleteDynamicEntity(
    @SerializedName("dynamicId")
    val dynamicId: String,
    @SerializedName("type")
    val type: Int? = null
)
