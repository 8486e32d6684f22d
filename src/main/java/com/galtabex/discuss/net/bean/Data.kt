/*
 * Holds the two server lists sent under the JSON keys ws and wss.
 */
package com.galtabex.discuss.net.bean

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("ws")
    val ws: List<Server>?,
    @SerializedName("wss")
    val wss: List<Server>?
)
