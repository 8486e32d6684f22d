/*
 * Wraps the common log(tag, text) helper as a reusable function object.
 */
package com.galtabex.classroom.view

import com.galtabex.classroom.common.log

internal object LogAction : (String, String) -> Unit {
    override fun invoke(tag: String, text: String) {
        log(tag, text)
    }
}
