package com.zenletia.galtabex.account.model.bean

import com.google.gson.annotations.SerializedName

/**
 * A server reply that carries only a message for the user.
 */
data class Message(
        @SerializedName("message")
        val message: String? = null
)
