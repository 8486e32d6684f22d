package com.zenletia.galtabex.usercenter.bean

import com.google.gson.annotations.SerializedName

/**
 * 0 关闭复习通知, 1 开启复习通知.
 */
data class SMSNotifyEntity(@SerializedName("smsNotify") val smsNotify: Int? = null)
