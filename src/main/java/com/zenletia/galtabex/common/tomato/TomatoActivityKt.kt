/*
 * Writes tomato messages to XLoggerUtils.e with the "Tomato" tag.
 */
@file:JvmName("TomatoActivityKt")

package com.zenletia.galtabex.common.tomato

import com.galtabex.library.base.utils.XLoggerUtils

fun tomatoLog(message: String) {
    XLoggerUtils.e("Tomato", message)
}
