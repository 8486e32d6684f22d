/*
 * Login state is true when Global holds a non-empty token. Logout stops downloads, clears saved
 * login info, refreshes Global's login state and resets BankConstants.
 */
package com.zenletia.galtabex.account

import com.galtabex.library.qbank.constant.BankConstants
import com.zenletia.common.utils.Global
import com.zenletia.galtabex.download.DownLoadFileUtils
import com.zenletia.galtabex.utils.SpUtils

object AccountManager {
    @JvmStatic
    fun getInstance(): AccountManager {
        return this
    }

    /**
     * 是否已登录
     */
    fun hasLogin(): Boolean {
        return !Global.getToken().isNullOrEmpty()
    }

    fun logout() {
        DownLoadFileUtils.logoutStopDownload()

        SpUtils.clearUserLoginInfo()
        Global.updateLoginState()

        BankConstants.logout()
    }
}
