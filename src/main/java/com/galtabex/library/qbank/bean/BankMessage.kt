package com.galtabex.library.qbank.bean

import com.google.gson.annotations.SerializedName

/**
 * 通用的信息model
 */
data class BankMessage(
        @SerializedName("message")
        val message: String
)
