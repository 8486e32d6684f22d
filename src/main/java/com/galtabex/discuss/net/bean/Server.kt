/*
 * Describes one server entry from the server list JSON, with its host, port and a count.
 */
package com.galtabex.discuss.net.bean

import com.google.gson.annotations.SerializedName

data class Server(
    @SerializedName("host")
    val host: String,
    @SerializedName("port")
    val port: Int,
    @SerializedName("count")
    val count: Int
)
