package com.galtabex.library.qbank.utils

import android.content.Context
import com.galtabex.library.qbank.constant.BankInit

object SpBuilder {
    /**
     * The app's preferences file, where it keeps login_phone and login_token; opened on first access to SpBuilder.
     */
    val sp = BankInit.sApp.getSharedPreferences("com.zenletia.galtabex", Context.MODE_PRIVATE)
}
