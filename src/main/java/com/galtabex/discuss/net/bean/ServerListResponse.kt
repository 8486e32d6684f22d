/*
 * Top-level reply of the server list endpoint, wrapping the ws and wss lists.
 */
package com.galtabex.discuss.net.bean

import com.google.gson.annotations.SerializedName

data class ServerListResponse(
    @SerializedName("data")
    val data: Data
)
