/*
 * Holds one paged list response as parsed by Gson: the items, its Page data and stime.
 */
package com.galtabex.library.base.kc.loadmore.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 主要针对接口返回数据 分页 List 统一处理
 * 注：泛型D 表示 分开每一个条目的实体类
 */
data class CommonListEntity<D>(
        @SerializedName("list")
        val list: ArrayList<D>,
        @SerializedName("page")
        var page: Page,
        @SerializedName("stime")
        val stime : Long
) : Serializable {

    fun isListNotEmpty() = !list.isNullOrEmpty()

    /**
     * 设置当前的页数
     */
    fun setCurrentPageNumber(pageNumber: Int): CommonListEntity<D> {
        // Gson can leave page null even though the type is non-null, hence the safe call; the same
        // object is returned for chaining.
        page?.pageNum = pageNumber
        return this
    }
}
