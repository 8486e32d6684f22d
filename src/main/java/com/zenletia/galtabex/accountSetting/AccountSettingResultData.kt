/*
 * Gson model holding the response's nullable success flag.
 */
package com.zenletia.galtabex.accountSetting

import com.google.gson.annotations.SerializedName

data class AccountSettingResultData(
    @SerializedName("success")
    val success: Boolean?
)
