package com.galtabex.library.base.kc

import android.content.Context

/*
 * The toasts of BaseKCExtension.kt with the context as first argument, the form their callers use
 * outside an extension receiver.
 */

fun showError(context: Context, msg: String) = context.showError(msg)

fun showSuccess(context: Context, msg: String) = context.showSuccess(msg)
