package com.zenletia.galtabex.lesson.lessondetail.model.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Description: 回复列表的item
 */
data class ReplyListBean(@SerializedName("id")
                         var id: Int = 0,
                         @SerializedName("fromName")
                         var fromName: String? = null,
                         @SerializedName("content")
                         var content: String? = null,
                         @SerializedName("ctime")
                         var ctime: Long = 0L
) : Serializable
