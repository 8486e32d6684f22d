package com.zenletia.galtabex.account.model.bean

import com.google.gson.annotations.SerializedName

/**
 * The account's details for the account-settings screen. wechatBindState is 1 while a WeChat
 * account is bound; needSetPassword is 1 while the account has no password.
 */
data class UserAllInfo(
        @SerializedName("uid")
        val uid: Long = 0L,

        @SerializedName("nickName")
        val nickName: String? = null,

        @SerializedName("avatarUrl")
        val avatarUrl: String? = null,

        @SerializedName("needSetPassword")
        val needSetPassword: Int? = null,

        @SerializedName("wechatBindState")
        val wechatBindState: Int? = null
)
