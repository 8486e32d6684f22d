/*
 * Course choice for the bottom dialog. Its getters turn a missing title or id into an empty
 * string, so the dialog never gets null.
 */
package com.zenletia.galtabex.feedback.bean

import com.google.gson.annotations.SerializedName
import com.zenletia.galtabex.feedback.dialog.DialogBottomEntity
import java.io.Serializable

data class FeedbackCourseEntity(
    @SerializedName("id")
    val idStr: String? = null,
    @SerializedName("title")
    private val title: String? = null
) : DialogBottomEntity(), Serializable {
    /**
     * 保证返回可用的值
     */
    override fun getTitle(): String {
        return title ?: ""
    }

    override fun getId(): String {
        return idStr ?: ""
    }
}
