package com.zenletia.galtabex.lesson.lessondetail.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 页面数据页信息
 */
data class Page(
    @SerializedName("pageCount")
    val pageCount: Int, // 1
    @SerializedName("pageSize")
    val pageSize: Int, // 500
    @SerializedName("totalCount")
    val totalCount: Int // 6
) : Serializable {

    /**
     * pageNum : 1
     */
    @SerializedName("pageNum")
    var pageNum: Int = 1
}
