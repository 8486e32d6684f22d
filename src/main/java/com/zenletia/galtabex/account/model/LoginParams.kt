/*
 * Holds one login request's input: a phone number, then a password or an SMS code.
 */
package com.zenletia.galtabex.account.model

import com.galtabex.library.base.utils.XLoggerUtils

data class LoginParams(
        val phoneNumber: String,
        val password: String?,
        val smsCode: String?,
        val from: String?) {

    init {
        // Both being null is only logged.
        if (password == null && smsCode == null) {
            XLoggerUtils.e("password 和 smsCode 只能有一个为null")
        }
    }

}
