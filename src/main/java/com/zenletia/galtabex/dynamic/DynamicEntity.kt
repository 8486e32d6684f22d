/*
 * Holds one feed item parsed by Gson, with author details, content, images and like and comment
 * counters, and formats those counters for display. Calling getLikeStr(true) flips the like flag
 * and changes likeNum in place before formatting, so the object stays the source of truth for
 * later redraws.
 */
package com.zenletia.galtabex.dynamic

import com.google.gson.annotations.SerializedName
import com.galtabex.library.base.utils.htmlStr
import com.zenletia.common.getNoMoreThanTwoDigits

data class DynamicEntity(
@SerializedName("action")
        val action :String?,
 @SerializedName("attention")
        var attention :Int?,
 @SerializedName("avatar")
        val avatar :String?,
 @SerializedName("clanIcon")
        val clanIcon :String?,
 @SerializedName("commentNum")
        var commentNum :Long?,
 @SerializedName("content")
        val content :String?,
 @SerializedName("courseId")
        val courseId :Long?,
 @SerializedName("expand")
        val expand :Int?,
 @SerializedName("expandInfo")
        val expandInfo :ExpandInfoEntity?,
 @SerializedName("id")
        val id :String?,
 @SerializedName("imgs")
        val imgs :List<String?>?,
 @SerializedName("like")
        var like :Int?,
 @SerializedName("likeNum")
        var likeNum :Long?,
 @SerializedName("nickname")
        val nickname :String?,
 @SerializedName("remind")
        val remind :String?,
 @SerializedName("school")
        val school :String?,
 @SerializedName("seatIcon")
        val seatIcon :String?,
 @SerializedName("type")
        val type :Int?,
 @SerializedName("uid")
        val uid :String?,
 @SerializedName("replyName")
        val replyName :String?,
 @SerializedName("replyUid")
        val replyUid :String?,
 @SerializedName("replyNum")
        val replyNum :Int?

){
    fun getContentStr(): CharSequence = content?.htmlStr()?:""
    /**
     * Only computes the flipped value and changes no state: a null or 0 like gives 1, and 1 gives
     * 0.
     */
    fun switchLike() = 1 - (like?:0)
    fun getLikeStr(isSwitch: Boolean = false): String {
        if (isSwitch) {
            // toggle the like state and adjust the counter accordingly
            like = switchLike()
            // When unliking with a null likeNum, the count starts from 1, so the result is 0
            // rather than -1.
            likeNum = if (like == 1) { (likeNum ?: 0L) + 1} else {(likeNum ?: 1L) - 1}
        }
        return getLikeStr()
    }
    /**
     * Counts below 1 show the placeholder label 点赞 instead of a number.
     */
    private fun getLikeStr(): String {
        val tempLikeNum = likeNum ?: 0L
        return when {
            tempLikeNum < 1 -> "点赞"
            // Counts above 9999 are shown in units of ten thousand: 12345 becomes 1.2345, which
            // getNoMoreThanTwoDigits formats before 万 is appended.
            tempLikeNum > 9999 -> "${(tempLikeNum / 10000.0).getNoMoreThanTwoDigits()}万"
            else -> tempLikeNum.toString()
        }
    }
    /**
     * Uses the same thresholds as the like count, with 评论 as the placeholder when the count is
     * null or below 1.
     */
    fun getCommentStr(): String {
        val tempCommentNum = commentNum ?: 0L
        return when {
            tempCommentNum < 1 -> "评论"
            tempCommentNum > 9999 -> "${(tempCommentNum / 10000.0).getNoMoreThanTwoDigits()}万"
            else -> tempCommentNum.toString()
        }
    }

}
