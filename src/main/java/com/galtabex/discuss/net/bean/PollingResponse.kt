/*
 * Wraps the raw byte payload the polling endpoint returns under data.
 */
package com.galtabex.discuss.net.bean

import com.google.gson.annotations.SerializedName

data class PollingResponse(
    @SerializedName("data")
    val data: ByteArray
)
