package com.zenletia.galtabex.account.model.bean

import com.google.gson.annotations.SerializedName

/**
 * A server reply with a message for the user and, for a saved record, its id.
 */
data class Message(
        @SerializedName("message")
        val message: String? = null,
        @SerializedName("id")
        val id: String? = null
)
