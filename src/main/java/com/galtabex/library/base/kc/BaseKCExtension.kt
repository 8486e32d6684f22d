/*
 * Context extensions that show short toasts through ToastUtils, pairing each message with an icon
 * resource.
 */
package com.galtabex.library.base.kc

import android.content.Context

import com.galtabex.library.base.R
import com.galtabex.library.base.utils.ToastUtils

/**
 * Uses the warning icon, with a fixed default text when no message is given.
 */
fun Context.showNetDisable(str: String = "网络连接失败") {
    ToastUtils.show(R.drawable.ic_kc_toast_warn, str)
}

fun Context.showWarning() {
    ToastUtils.show(0, "警告")
}

fun Context.showError(msg: String) {
    ToastUtils.show(R.drawable.ic_kc_toast_warn, msg)
}

fun Context.showSuccess(msg: String) {
    ToastUtils.show(R.drawable.ic_kc_toast_success, msg)
}
