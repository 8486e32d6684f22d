/*
 * Serializable Gson wrapper pairing a typed list of D with a name and an stime value.
 */
package com.zenletia.galtabex.main.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HomeTabListEntity<D>(@SerializedName("list") val list: ArrayList<D>,
                             @SerializedName("name") var name: String,
                             @SerializedName("stime") val stime: Long) : Serializable
