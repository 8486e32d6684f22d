/*
 * Gson-mapped root holding a version and the groups, each of which holds items.
 */
package com.zenletia.galtabex.usercenter.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Serializable, like Group and ItemList.
 */
data class UserCenterEntity(
        @SerializedName("groupList")
        val groupList: List<Group>,
        @SerializedName("version")
        val version: Int
) : Serializable
