/*
 * Group-detail data that Gson fills from JSON by the SerializedName keys: the group's course and
 * lesson, its members, the user's and team's status codes, the share link, the tag and word data.
 */
package com.zenletia.galtabex.lesson.startGroup.bean

import com.google.gson.annotations.SerializedName

/**
 * The empty default of toFinishAction applies only to Kotlin constructor calls that leave that
 * argument out.
 */
data class GroupDetailEntity(
    @SerializedName("courseId")
    val courseId: Int,
    @SerializedName("endTime")
    val endTime: Long,
    @SerializedName("groupId")
    val groupId: Int,
    @SerializedName("teamPersonNumber")
    val teamPersonNumber: Int,
    @SerializedName("lesson")
    val lesson: Lesson,
    @SerializedName("members")
    val members: List<Member>, // 队员数据
    @SerializedName("myStatus")
    val myStatus: Int, // 用户在groupDetail页面内部的状态 0 未参加 1 参加 未组队成功 3 组队成功 4 组队失败
    @SerializedName("remind")
    val remind: String?, // 为空不显示就行
    @SerializedName("shareUrl")
    val shareUrl: String, // 分享的链接
    @SerializedName("tag")
    val tag: Tag, // 好友团或者名校团
    @SerializedName("teamStatus")
    val teamStatus: Int, // 0 组队中  1 组队成功 2组队失败
    @SerializedName("type")
    val type: Int, // 团的类型 1 单词团 2直播团 3 班级团
    @SerializedName("word")
    val word: Word, // 单词相关特殊数据
    @SerializedName("toFinishAction")
    val toFinishAction: String = ""//任务完成跳转线路
)
