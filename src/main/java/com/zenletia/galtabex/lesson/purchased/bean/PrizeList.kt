/*
 * Gson-mapped prize payload: an action string, optional cash and material lists of
 * AfterClassPrize, and an optional HighCashBack, each nullable when absent.
 */
package com.zenletia.galtabex.lesson.purchased.bean

import com.google.gson.annotations.SerializedName

data class PrizeList(
    @SerializedName("action")
    var action: String,
    @SerializedName("cash")
    var cash: ArrayList<AfterClassPrize>?,
    @SerializedName("material")
    var material: ArrayList<AfterClassPrize>?,
    @SerializedName("highCashBack")
    var highCashBack: HighCashBack?
)
