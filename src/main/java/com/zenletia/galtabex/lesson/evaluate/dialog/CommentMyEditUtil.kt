/*
 * Maps a comment rank of 0 to 5 to its label text and its drawables, and serializes a new lesson
 * comment to JSON with Gson, stamped with the current time.
 */
package com.zenletia.galtabex.lesson.evaluate.dialog

import com.google.gson.Gson
import com.zenletia.galtabex.R
import com.zenletia.galtabex.lesson.lessondetail.model.bean.LessonComment

fun getRankTextByRank(rank: Int?) = when (rank) {
    0 -> "点击选择听课感受"
    1 -> "很不满意"
    2 -> "不太满意"
    3 -> "一般"
    4 -> "还不错"
    5 -> "太棒了"
    else -> ""
}

fun getRankResList() = arrayListOf(
        R.drawable.ic_comment_rank_0,
        R.drawable.ic_comment_rank_1,
        R.drawable.ic_comment_rank_2,
        R.drawable.ic_comment_rank_3,
        R.drawable.ic_comment_rank_4,
        R.drawable.ic_comment_rank_5
)

fun createCommentBeanString(lessonId: String?, content: String?, rank: Int?): String {
    // A null lessonId or rank becomes 0, and a non-numeric lessonId makes toInt() throw
    // NumberFormatException.
    val comment = LessonComment(content,
            lessonId = lessonId?.toInt() ?: 0, rank = rank ?: 0, ctime = System.currentTimeMillis())
    return Gson().toJson(comment)
}
