package com.zenletia.galtabex.lesson.evaluate

import com.google.gson.annotations.SerializedName
import com.galtabex.library.base.kc.loadmore.entity.Page
import com.zenletia.galtabex.lesson.lessondetail.model.bean.LessonComment

/**
 * 评论列表
 */
data class CommentInfo(
    @SerializedName("list")
    val list: MutableList<LessonComment>? = null,
    @SerializedName("page")
    val page: Page? = null // 分页
)
