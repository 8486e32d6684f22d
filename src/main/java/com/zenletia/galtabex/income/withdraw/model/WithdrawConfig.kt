/*
 * Holds the withdrawal rules as mapped by Gson; the view model parses minMoney and maxMoney as
 * BigDecimal text, and uses count for the daily limit and day for the payout delay.
 */
package com.zenletia.galtabex.income.withdraw.model

import com.google.gson.annotations.SerializedName

data class WithdrawConfig(
        /**
         * 每日最多提现次数
         */
        @SerializedName("count")
        val count: Int = 0,
        /**
         * 最高提现额度
         */
        @SerializedName("maxMoney")
        val maxMoney: String = "0",
        /**
         * 最低提现额度
         */
        @SerializedName("minMoney")
        val minMoney: String = "0",
        /**
         * 几个工作日提现到账
         */
        @SerializedName("day")
        val day: Int = 10
)
