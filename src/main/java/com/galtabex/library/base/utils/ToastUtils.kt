package com.galtabex.library.base.utils

/**
 * The toast helper under its utils name: shows through the library's one shared toast.
 */
object ToastUtils {
    @JvmStatic
    fun show(resId: Int = 0, str: String? = null) {
        com.galtabex.library.base.kc.ToastUtils.show(resId, str)
    }
}
