/*
 * Gson-mapped summary of one group with member avatars, clan, course, end time and status codes,
 * where lesson and word may be absent.
 */
package com.zenletia.galtabex.lesson.startGroup.bean

import com.google.gson.annotations.SerializedName

/**
 * teamStatus and type are var, so callers can change them after parsing while the other fields
 * stay fixed.
 */
data class GroupMainEntity(
    @SerializedName("avatars")
    val avatars: List<String>,
    @SerializedName("clanId")
    val clanId: Int,
    @SerializedName("courseId")
    val courseId: Int,
    @SerializedName("endTime")
    val endTime: Long,
    @SerializedName("groupId")
    val groupId: Int,
    @SerializedName("lesson")
    val lesson: Lesson?,
    @SerializedName("myStatus")
    val myStatus: Int, // 用户在groupDetail页面内部的状态 0 未参加 1 参加 未组队成功 3 组队成功
    @SerializedName("tag")
    val tag: Tag,
    @SerializedName("teamPersonNumber")
    val teamPersonNumber: Int,
    @SerializedName("teamStatus")
    var teamStatus: Int, // 组队状态： 0 组队中  1 组队成功 2组队失败
    @SerializedName("type")
    var type: Int, // 团的类型 1 单词团 2直播团 3 班级团
    @SerializedName("word")
    val word: Word?,
    @SerializedName("toFinishAction")
    val toFinishAction: String = ""//任务完成跳转线路
)
