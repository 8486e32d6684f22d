/*
 * Function object that forwards a tag and a text to the log helper.
 */
package com.galtabex.live.rtmp.room

import com.galtabex.discuss.common.log

object LogAction : (String, String) -> Unit {
    override fun invoke(tag: String, text: String) {
        log(tag, text)
    }
}
