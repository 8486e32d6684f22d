package com.zenletia.galtabex.account.notice

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Answer of remind/r/unreadCount: one entry per message type shown on the message screen
 * (latest desc and time, and the unread count of that type), and the replies to the user's
 * technical feedback apart.
 */
data class UnreadCountEntity(
    @SerializedName("list") var list: ArrayList<UnreadEntity>? = null,
    @SerializedName("feedback") var feedback: UnreadEntity? = null
) : Serializable
