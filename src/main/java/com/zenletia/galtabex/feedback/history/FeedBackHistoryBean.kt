/*
 * Holds one feedback record that Gson fills using the SerializedName keys, and turns its numeric
 * status into display values for the history list. Only id is required; every other field may be
 * null.
 */
package com.zenletia.galtabex.feedback.history

import com.google.gson.annotations.SerializedName
import com.zenletia.galtabex.R
import java.io.Serializable

data class FeedBackHistoryBean(
    @SerializedName("content") val content: String? = null,
    @SerializedName("ctime") val ctime: String? = null,
    @SerializedName("finishTime") val finishTime: String? = null,
    @SerializedName("id") val id: String,
    @SerializedName("issueTxt") val issueTxt: String? = null,
    @SerializedName("newComment") val newComment: String? = null,
    @SerializedName("newCommentTxt") val newCommentTxt: String? = null,
    @SerializedName("pictures") val pictures: List<String>? = null,
    @SerializedName("result") val result: String? = null,
    @SerializedName("status") val status: Int? = null,
    @SerializedName("statusTxt") val statusTxt: String? = null,
    @SerializedName("type") val type: Int? = null,
    @SerializedName("typeTxt") val typeTxt: String? = null
) : Serializable {
    /**
     * A null creation time becomes an empty string, so the view always gets text.
     */
    fun getTime(): String {
        return ctime ?: ""
    }

    fun getStateColor(): Int {
        return when {
            // Only status 0 is orange; status 1, 2 or null all give the gray color resource.
            status == null || status != 0 -> {
                R.color.gray_ffa8a8a8
            }
            else -> {
                R.color.orange_ffff9c00
            }
        }
    }

    fun getStateStr(): String? {
        return when {
            // The checks run in order: 1 gives the completed label, then 0 gives the pending
            // label, and anything else, including null, gives an empty string. For example, status
            // 2 yields an empty string.
            status == null || status != 1 -> {
                if (status == null || status != 0) {
                    ""
                } else {
                    "待处理"
                }
            }
            else -> {
                "已完成"
            }
        }
    }

    val isCompleted: Boolean get() {
        return status != null && status == 1
    }
}
