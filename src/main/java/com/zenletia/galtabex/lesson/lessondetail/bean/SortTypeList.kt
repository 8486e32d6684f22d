package com.zenletia.galtabex.lesson.lessondetail.bean

import com.google.gson.annotations.SerializedName

/**
 * 第一个tab
 */
data class SortTypeList(
    @SerializedName("id")
    val id: Int, // 29
    @SerializedName("list")
    val list: ArrayList<SortGroupList>,
    @SerializedName("title")
    val title: String // 背诵提分
)
