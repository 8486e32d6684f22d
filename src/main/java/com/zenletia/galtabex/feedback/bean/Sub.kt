/*
 * Gson-mapped feedback sub-item shown as a bottom-list row; getTitle and getId turn a null
 * subTitle or subId into an empty string, so callers never receive null.
 */
package com.zenletia.galtabex.feedback.bean

import com.google.gson.annotations.SerializedName
import com.zenletia.galtabex.feedback.dialog.DialogBottomEntity
import java.io.Serializable

data class Sub(
    @SerializedName("isNeedCourse")
    val isNeedCourse: String? = null,
    @SerializedName("subId")
    val subId: String? = null,
    @SerializedName("subTitle")
    val subTitle: String? = null
) : DialogBottomEntity(), Serializable {
    override fun getTitle(): String {
        return subTitle ?: ""
    }

    override fun getId(): String {
        return subId ?: ""
    }
}
