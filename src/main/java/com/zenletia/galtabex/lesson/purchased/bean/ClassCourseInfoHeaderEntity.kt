/*
 * Gson model of the header data for a course page: the title, a vitality value, icon URLs, and
 * action strings for the reputation icon, the group and the vitality details.
 */
package com.zenletia.galtabex.lesson.purchased.bean

import com.google.gson.annotations.SerializedName

/**
 * vitality is a String, not a number, so it is shown as sent and must be parsed before any
 * arithmetic. Gson does not enforce the non-null types, so an absent key gives null.
 */
data class ClassCourseInfoHeaderEntity(
        /**
         * 声望图标
         */
        @SerializedName("clanIcon")
        val clanIcon: String,
        /**
         * 声望icon跳转
         */
        @SerializedName("clansAction")
        val clansAction: String,
        /**
         * 课程名称
         */
        @SerializedName("courseTitle")
        val courseTitle: String,
        /**
         * 团队跳转
         */
        @SerializedName("groupAction")
        val groupAction: String,
        /**
         * 入座icon url
         */
        @SerializedName("seatIcon")
        val seatIcon: String,
        /**
         * 活力值
         */
        @SerializedName("vitality")
        val vitality: String,
        /**
         * 活力值详情跳转地址
         */
        @SerializedName("vitalityDetail")
        val vitalityDetail: String
)
