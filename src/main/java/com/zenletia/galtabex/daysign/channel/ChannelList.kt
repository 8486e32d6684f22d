/*
 * Gson-mapped, serializable page of channel items, carrying its Page paging data and an stime
 * value.
 */
package com.zenletia.galtabex.daysign.channel

import com.google.gson.annotations.SerializedName
import com.galtabex.library.base.kc.loadmore.entity.Page

import java.io.Serializable

data class ChannelList(
    @SerializedName("list")
    val list: ArrayList<ChannelItemBean>,
    @SerializedName("page")
    var page: Page,
    @SerializedName("stime")
    val stime: Long
) : Serializable {
    /**
     * Changes the held Page in place, not a copy, and returns this so calls can chain.
     */
    fun setCurrentPageNumber(pageNumber: Int): ChannelList {
        page.pageNum = pageNumber
        return this
    }
}
