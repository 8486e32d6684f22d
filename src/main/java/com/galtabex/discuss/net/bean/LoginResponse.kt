/*
 * Wraps the raw byte payload the login endpoint returns under data.
 */
package com.galtabex.discuss.net.bean

import com.google.gson.annotations.SerializedName


data class LoginResponse(
    @SerializedName("data")
    val data: ByteArray
)
