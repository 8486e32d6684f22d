package com.zenletia.galtabex.account.model

import com.zenletia.common.utils.Global
import com.zenletia.galtabex.utils.SpUtils

/**
 * The signed-in state of this device's user.
 */
object LoginModel {

    @JvmStatic
    fun getInstance(): LoginModel = this

    /**
     * End time (ms) of the user's running group-buy, as the user centre last reported it; 0 when
     * there is none.
     */
    var userAssembleEndTime: Long = 0L

    /**
     * Signed in while a login token is stored.
     */
    fun hasLogin(): Boolean = !Global.getToken().isNullOrEmpty()

    /**
     * Forgets the signed-in user: the stored login (which tells the login-state observers) and
     * what was kept about the user.
     */
    fun logout() {
        userAssembleEndTime = 0L
        SpUtils.clearUserLoginInfo()
    }
}
