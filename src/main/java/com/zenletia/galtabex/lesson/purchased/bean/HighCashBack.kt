/*
 * Gson fills these nullable fields from the same-named JSON keys; progress is a Float and both
 * status fields are Ints, so missing keys stay null, not zero.
 */
package com.zenletia.galtabex.lesson.purchased.bean

import com.google.gson.annotations.SerializedName

data class HighCashBack(
        @SerializedName("cashAmount")
        var cashAmount: String?,
        @SerializedName("cashCopy")
        var cashCopy: String?,
        @SerializedName("progress")
        var progress: Float?,
        @SerializedName("weekRewardRemindCopy")
        var weekRewardRemindCopy: String?,
        @SerializedName("weekRewardStatus")
        var weekRewardStatus: Int?,
        @SerializedName("weekRewardStatusCopy")
        var weekRewardStatusCopy: String?,
        @SerializedName("takeStatus")
        var takeStatus: Int?
)
