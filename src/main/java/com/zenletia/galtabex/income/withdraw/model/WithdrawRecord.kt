/*
 * Holds one withdrawal entry as mapped from JSON by Gson, with times stored as Long values and
 * money amounts kept as nullable strings.
 */
package com.zenletia.galtabex.income.withdraw.model

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so a record can be built with no arguments; the money fields allow
 * null, while the numeric fields do not.
 */
data class WithdrawRecord(
        /**
         * 创建时间
         */
        @SerializedName("ctime")
        val ctime: Long = 0,
        /**
         * 更新时间
         */
        @SerializedName("mtime")
        val mtime: Long = 0,
        /**
         * 提现后余额
         */
        @SerializedName("overPlusMoney")
        val overPlusMoney: String? = "",
        /**
         * 提现记录id
         */
        @SerializedName("recordId")
        val recordId: Int = 0,
        /**
         * 记录状态
         */
        @SerializedName("status")
        val status: Int = 0,
        /**
         * 用户UID
         */
        @SerializedName("uid")
        val uid: Int = 0,
        /**
         * 提现金额
         */
        @SerializedName("withdrawMoney")
        val withdrawMoney: String? = ""
)
