package com.zenletia.galtabex.play.onlineplay.model.bean

import com.google.gson.annotations.SerializedName
import com.zenletia.galtabex.lesson.evaluate.TeacherInfo
import com.zenletia.galtabex.lesson.lessondetail.model.bean.LessonComment

/**
 * 直播课课堂的响应
 */
data class LessonDetailResponse(
        /**
         * 课程的有关信息
         */
        @SerializedName("lessonVO")
        val lessonVO: LessonVO?,
        /**
         * 题目
         */
        @SerializedName("questions")
        var questions: Int?,
        /**
         * 课堂记录的颜色，0: 灰色；1：红色
         */
        @SerializedName("lessonRecordPop")
        var lessonRecordPop: Int?,
        /**
         * 当前用户是否允许评价
         */
        @SerializedName("hasNps")
        var hasNps: Int?,
        /**
         * 当前老师
         */
        @SerializedName("teacher")
        var teacher: TeacherInfo?,
        /**
         * 我对该节课的评价是什么
         */
        @SerializedName("myComment")
        var myComment: LessonComment?,
        /**
         * 是否需要弹退出问卷 1-需要，0-不需要
         */
        @SerializedName("needExitComment")
        var needExitComment: Int?
)
