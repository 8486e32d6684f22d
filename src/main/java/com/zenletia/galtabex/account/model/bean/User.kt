package com.zenletia.galtabex.account.model.bean

import com.google.gson.annotations.SerializedName

/**
 * The signed-in user, as sign-in, sign-up and password reset return it. isAutoRegister is 1 when
 * the sign-in created the account.
 */
data class User(
        @SerializedName("uid")
        val uid: Long? = null,

        @SerializedName("nickName")
        val nickName: String? = null,

        @SerializedName("token")
        val token: String? = null,

        @SerializedName("isAutoRegister")
        val isAutoRegister: Int = 0
)
