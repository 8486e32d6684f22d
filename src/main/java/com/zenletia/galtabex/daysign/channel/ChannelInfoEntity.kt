/*
 * Gson builds this Serializable record from JSON, leaving page and follow mutable so they can
 * change after parsing. setCurrentPageNumber writes into the existing page and returns the same
 * instance, so calls can be chained.
 */
package com.zenletia.galtabex.daysign.channel

import com.google.gson.annotations.SerializedName
import com.galtabex.library.base.kc.loadmore.entity.Page

import java.io.Serializable
import java.util.ArrayList

data class ChannelInfoEntity(
        @SerializedName("id")
        val id: Int,
        @SerializedName("channelName")
        val channelName: String, // 公考必知
        @SerializedName("wsTypeName")
        val wsTypeName: String, // 公告
        @SerializedName("type")
        val type: Int,
        @SerializedName("logo")
        val logo: String,
        @SerializedName("desc")
        val desc: String,
        @SerializedName("page")
        var page: Page,
        @SerializedName("menuList")
        val menuList: ArrayList<ChannelInfoBean>,
        @SerializedName("follow")
        var follow: Boolean,
        @SerializedName("stime")
        val stime: Long,
        @SerializedName("status")
        val status: Int
) : Serializable {

    fun isChannleOnline(): Boolean {
        // Only a status of exactly 1 counts as online, so any other value, including 0, gives
        // false.
        return status == 1
    }

    /**
     * 设定当前page页码
     */
    fun setCurrentPageNumber(pageNumber: Int): ChannelInfoEntity {
        // This changes the existing Page rather than replacing it, so every holder of that Page
        // sees the new number.
        page?.pageNum = pageNumber
        return this
    }
}
