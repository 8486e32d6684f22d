/*
 * Holds a group's state read from JSON: its ids, the members and their avatars, status codes for
 * the team and for the current user, a share link, an end time, and the lesson, tag and optional
 * word tied to it.
 */
package com.zenletia.galtabex.lesson.startGroup.bean

import com.google.gson.annotations.SerializedName

/**
 * Only word is declared nullable, but Gson sets fields by reflection, so a key missing from the
 * reply still leaves the matching non-null field null.
 */
data class SubmitGroupResult(
        @SerializedName("avatars")
        val avatars: List<String>,
        @SerializedName("clanId")
        val clanId: Int,
        @SerializedName("courseId")
        val courseId: Int,
        @SerializedName("endTime")
        val endTime: Long,  //拼团结束时间
        @SerializedName("groupId")
        val groupId: Int,
        @SerializedName("lesson")
        val lesson: Lesson,
        @SerializedName("members")
        val members: List<Member>,
        @SerializedName("myStatus")
        val myStatus: Int,
        @SerializedName("remind")
        val remind: String,
        @SerializedName("shareUrl")
        val shareUrl: String,
        @SerializedName("tag")
        val tag: Tag,
        @SerializedName("taskId")
        val taskId: Int,
        @SerializedName("teamPersonNumber")
        val teamPersonNumber: Int,
        @SerializedName("teamStatus")
        val teamStatus: Int,
        @SerializedName("type")
        val type: Int,
        @SerializedName("word")
        val word: Word?
)
