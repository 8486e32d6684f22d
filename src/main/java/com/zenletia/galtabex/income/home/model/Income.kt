package com.zenletia.galtabex.income.home.model

import com.google.gson.annotations.SerializedName

/**
 * 收入数据
 *
 * @param  totalIncome  总收入
 * @param  uid          用户ID
 * @param  unEffectIncome  待入账金额
 * @param  withdrawIncome  可提现金额
 *
 */
data class Income(
    @SerializedName("totalIncome")
    val totalIncome: String? = "0.00", // string 总收入
    @SerializedName("uid")
    val uid: Int? = 0, // integer 用户ID
    @SerializedName("unEffectIncome")
    val unEffectIncome: String? = "0.00", /// string 待入账金额
    @SerializedName("withdrawIncome")
    val withdrawIncome: String? = "0.00"//可提现金额
)
