/*
 * Gson-mapped group holding ItemList entries plus an Int weight.
 */
package com.zenletia.galtabex.usercenter.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

/**
 * Serializable, as are ArrayList and ItemList, so a whole group can be Java-serialized.
 */
data class Group(
        @SerializedName("list")
        val list: ArrayList<ItemList>,
        @SerializedName("weight")
        val weight: Int
) : Serializable
