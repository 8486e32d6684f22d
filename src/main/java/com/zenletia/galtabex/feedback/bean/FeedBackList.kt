package com.zenletia.galtabex.feedback.bean

import com.google.gson.annotations.SerializedName

// 反馈数据集合
data class FeedBackList<T>(
    // 反馈列表
    @SerializedName("list") val list: List<T>
)
