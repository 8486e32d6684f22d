/*
 * Gson model of one claim condition of a prize, with a completion flag, a name and a target count.
 */
package com.zenletia.galtabex.lesson.purchased.bean

import com.google.gson.annotations.SerializedName

/**
 * Instances are held in AfterClassPrize.tasks.
 */
data class AfterClassPrizeTask(
        /**
         * 奖品领取的条件是否完成 1完成 0未完成
         */
        @SerializedName("done")
        var done: Int,
        /**
         * 条件的名称
         */
        @SerializedName("name")
        var name: String,
        /**
         * 条件数
         */
        @SerializedName("total")
        var total: Int
)
