/*
 * Serializable comment record for a lesson, mapped to JSON keys by Gson annotations. Every
 * constructor parameter has a default, so a comment can be built with no arguments. toJsonString
 * turns the current field values back into JSON.
 */
package com.zenletia.galtabex.lesson.lessondetail.model.bean

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class LessonComment(
        @SerializedName("content")
        var content: String? = null,
        @SerializedName("ctime")
        var ctime: Long = 0,
        @SerializedName("delete")
        var delete: Int = 0,
        @SerializedName("id")
        var id: Int = 0,
        @SerializedName("lessonId")
        var lessonId: Int = 0,
        @SerializedName("logo")
        var logo: String? = null,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("reply")
        var reply: String? = null,
        @SerializedName("replyTime")
        var replyTime: String? = null,
        @SerializedName("uid")
        var uid: Int = 0,
        @SerializedName("vip")
        var vip: Int = 0,
        @SerializedName("isMycomment")
        var isMycomment: Boolean = false,
        @SerializedName("replyList")
        var replyList: List<ReplyListBean>? = null,
        @SerializedName("medalImg")
        var medalImg: String? = null,
        @SerializedName("rank")
        var rank: Int? = 0
        ) : Serializable {
        /**
         * A new Gson is built on each call. Keys come from the SerializedName annotations, and
         * Gson's default settings leave out null fields such as an unset logo.
         */
        fun toJsonString(): String {
                val gson = Gson()
                return gson.toJson(this)
        }

        /**
         * Replaces the data-class string and leaves out replyList, medalImg and rank; a null name
         * prints as 'null' inside the quotes.
         */
        override fun toString(): String {
                return "LessonComment{" +
                        "content='" + content + '\''.toString() +
                        ", ctime=" + ctime +
                        ", delete=" + delete +
                        ", id=" + id +
                        ", lessonId=" + lessonId +
                        ", logo='" + logo + '\''.toString() +
                        ", name='" + name + '\''.toString() +
                        ", reply='" + reply + '\''.toString() +
                        ", replyTime='" + replyTime + '\''.toString() +
                        ", uid=" + uid +
                        ", vip=" + vip +
                        ", isMycomment=" + isMycomment +
                        '}'.toString()
        }
}
