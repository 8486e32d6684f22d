package com.zenletia.galtabex.lesson.evaluate

import com.google.gson.annotations.SerializedName
import com.galtabex.library.base.kc.loadmore.entity.Page
import com.zenletia.galtabex.lesson.lessondetail.model.bean.LessonComment
import java.io.Serializable

/**
 * 课程评论返回结果
 */
data class CommentListEntity<Data>(
    @SerializedName("list")
    val list: ArrayList<Data>,
    @SerializedName("page")
    val page: Page,
    @SerializedName("stime")
    val stime: Long,
    @SerializedName("myComment")
    val myComment: LessonComment
) : Serializable
