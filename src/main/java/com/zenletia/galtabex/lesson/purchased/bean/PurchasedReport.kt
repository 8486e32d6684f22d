/*
 * Gson-mapped, Serializable report entry whose status decides whether the report can be opened.
 */
package com.zenletia.galtabex.lesson.purchased.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PurchasedReport(
    @SerializedName("desc")
    var desc: String?,
    @SerializedName("id")
    var id: Int?,
    @SerializedName("popDesc")
    var popDesc: String?,
    @SerializedName("status")
    var status: Int?,
    @SerializedName("url")
    var url: String?
) : Serializable {
    /**
     * True only when status is 1; a null or any other value, such as 0 or 2, disables the report.
     */
    fun isReportEnable() = status != null && status == 1
}
