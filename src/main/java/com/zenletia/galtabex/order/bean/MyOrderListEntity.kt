/*
 * Holds one Gson-mapped page of orders with its paging state and a time value; helpers check for
 * items and history, and set the page number in place.
 */
package com.zenletia.galtabex.order.bean

import com.google.gson.annotations.SerializedName
import com.galtabex.classroom.common.isNotNullAndNotEmpty
import com.galtabex.library.base.kc.loadmore.entity.Page

data class MyOrderListEntity(
    @SerializedName("historyContent")
    val historyContent: String? = null,
    @SerializedName("historyUrl")
    val historyUrl: String? = null,
    @SerializedName("list")
    val list: ArrayList<OrderItem>,
    @SerializedName("page")
    var page: Page,
    @SerializedName("stime")
    val stime: Long
) {
    // Gson may leave non-null fields unset, so null is still checked here
    fun isListNotEmpty() = !list.isNullOrEmpty()

    /**
     * Writes pageNum into the held Page and returns this same instance, so calls can chain; copy()
     * shares that Page.
     */
    fun setCurrentPageNumber(pageNumber: Int): MyOrderListEntity {
        page?.pageNum = pageNumber
        return this
    }

    /**
     * True only when both history fields pass isNotNullAndNotEmpty; either failing gives false.
     */
    fun hasLoadHistoryOrder() = historyContent.isNotNullAndNotEmpty() && historyUrl.isNotNullAndNotEmpty()

}
