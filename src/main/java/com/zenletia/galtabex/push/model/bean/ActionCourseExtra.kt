package com.zenletia.galtabex.push.model.bean

import com.google.gson.annotations.SerializedName

// changeTab, courseId, fromPay
data class ActionCourseExtra(
        @SerializedName("changeTab")
        val changeTab: Boolean,

        @SerializedName("courseId")
        val courseId: Int,

        @SerializedName("fromPay")
        val fromPay: Boolean
)
