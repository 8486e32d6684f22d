/*
 * Holds one unread-notice summary that Gson fills from the JSON keys named in each annotation, and
 * it is Serializable.
 */
package com.zenletia.galtabex.account.notice

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class UnreadEntity(@SerializedName("desc") var desc: String,
                        @SerializedName("time") var time: Long,
                        @SerializedName("unreadCount") var unreadCount: Long,
                        @SerializedName("action") val action: String,
                        @SerializedName("type") var type: Int) : Serializable
