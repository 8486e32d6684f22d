/*
 * Paging metadata parsed by Gson from the named keys; hasNextPage decides whether another page can
 * be requested.
 */
package com.galtabex.library.base.kc.loadmore.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * @param nextPage 下一页的页数字段
 * @param hasNext 是否有下一页字段
 * @param currentPage 当前第几页字段
 */
data class Page(
        @SerializedName("totalPage")
        val totalPage: Int,
        @SerializedName("pageSize")
        val pageSize: Int,
        @SerializedName("totalCount")
        val totalCount: Int
) : Serializable {

    @SerializedName("nextPage")
    var nextPage: Int = 0
    @SerializedName("hasNext")
    var hasNext: Boolean = false
    @SerializedName("pageNum")
    var pageNum = 1
    @SerializedName("pageCount")
    val pageCount: Int = 0
    @SerializedName("previousPage")
    val previousPage: Int = 0
    @SerializedName("startIndex")
    val startIndex: Int =0
    @SerializedName("hasPrevious")
    val hasPrevious: Boolean = false

    @SerializedName("currentPage")
    val currentPage = 1


    fun hasNextPage(): Boolean {
        // True if the server sets hasNext with a positive nextPage, or if pageNum is still below
        // the larger of totalPage and pageCount. For example, hasNext false, pageNum 2, totalPage
        // 3 and pageCount 0 give a maximum of 3, so the result is true.
        return (hasNext && nextPage > 0) || (pageNum < Math.max(totalPage, pageCount))
    }
}
