/*
 * Gson-mapped item whose six fields are all nullable with null defaults, so missing JSON keys
 * leave them null.
 */
package com.zenletia.galtabex.usercenter.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Implements Serializable so that the Group holding these can itself be serialized.
 */
data class ItemList(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("action")
        val action: String? = null,
        @SerializedName("auditingHidden")
        val auditingHidden: Boolean? = null,
        @SerializedName("icon")
        val icon: String? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("iconId")
        val iconId: Int? = null
) : Serializable
