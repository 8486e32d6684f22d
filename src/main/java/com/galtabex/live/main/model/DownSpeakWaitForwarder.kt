/*
 * A function object that forwards each DownSpeakWait message unchanged to the wrapped callback.
 */
package com.galtabex.live.main.model

import com.galtabex.live.model.proto.message.DownSpeakWait

class DownSpeakWaitForwarder(private val callback: (DownSpeakWait) -> Unit) : (DownSpeakWait) -> Unit {
    override fun invoke(wait: DownSpeakWait) {
        callback.invoke(wait)
    }
}
