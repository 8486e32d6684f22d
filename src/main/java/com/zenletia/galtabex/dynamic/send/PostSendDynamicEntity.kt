/*
 * Gson-serialized content, course id and image list; courseId is required, while content and imgs
 * default to null.
 */
package com.zenletia.galtabex.dynamic.send

import com.google.gson.annotations.SerializedName

data class PostSendDynamicEntity (
    /**
     * 	动态内容
     */
    @SerializedName("content")
    val content: String? = null,
    /**
     * 	课程id
     */
    @SerializedName("courseId")
    val courseId: String,
    /**
     * 	动态图片
     */
    @SerializedName("imgs")
    val imgs: ArrayList<String>? = null
)
