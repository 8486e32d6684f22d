/*
 * Gson model of one prize and the list of conditions that must be met to claim it. Its fields are
 * var, so parsed values can be changed in place after reading.
 */
package com.zenletia.galtabex.lesson.purchased.bean

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Gson sets fields by reflection, so a key missing from the JSON leaves null in a field despite
 * its non-null type. tasks is a java.util.ArrayList that Gson builds from the JSON array.
 */
data class AfterClassPrize(
        /**
         * 奖品数量
         */
        @SerializedName("amount")
        var amount: String,
        /**
         * 领取方式
         */
        @SerializedName("directions")
        var directions: String,
        /**
         * 奖品ID
         */
        @SerializedName("id")
        var id: Int,
        /**
         * 奖品名称
         */
        @SerializedName("name")
        var name: String,
        /**
         * 奖品完成进度
         */
        @SerializedName("progress")
        var progress: Double,
        /**
         * 奖品状态
         */
        @SerializedName("status")
        var status: Int,
        /**
         * 领取的条件
         */
        @SerializedName("tasks")
        var tasks: ArrayList<AfterClassPrizeTask>
)
