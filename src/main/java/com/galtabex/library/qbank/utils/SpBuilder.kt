package com.galtabex.library.qbank.utils

import android.content.Context
import com.galtabex.library.qbank.constant.BankInit

object SpBuilder {
    /**
     * Private preferences file named after the app package, opened on first access to SpBuilder.
     */
    val sp = BankInit.sApp.getSharedPreferences(BankInit.sApp.packageName, Context.MODE_PRIVATE)
}
