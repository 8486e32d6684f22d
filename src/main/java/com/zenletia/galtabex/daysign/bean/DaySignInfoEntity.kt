/*
 * Wraps one sign-in feed response: a page of member entries with its paging state, the check-in
 * summary, a list of WeekBean, share and resource data and stime. Only page and resource can be
 * reassigned after parsing.
 */
package com.zenletia.galtabex.daysign.bean

import com.google.gson.annotations.SerializedName
import com.galtabex.library.base.kc.loadmore.entity.Page

import java.io.Serializable

data class DaySignInfoEntity(
    @SerializedName("list")
    val list: ArrayList<DaySignItemBean>,
    @SerializedName("page")
    var page: Page,
    @SerializedName("checkInInfo")
    val checkInInfo: CheckInInfo,
    @SerializedName("checkInWeek")
    val checkInWeek: List<WeekBean>,
    @SerializedName("content")
    val content: String,
    @SerializedName("sharePicUrl")
    val sharePicUrl: String,
    @SerializedName("resource")
    var resource: Resource?,
    @SerializedName("stime")
    val stime: Long
) : Serializable {

    /**
     * Sets the page number on the existing Page and returns this same instance, so a parsed
     * response can be updated and passed on in one expression.
     */
    fun setCurrentPageNumber(pageNumber: Int): DaySignInfoEntity {
        // Gson may leave page null despite the declared type
        page?.pageNum = pageNumber
        return this
    }
}
