/*
 * A function object that forwards each DownSpeakAsk unchanged to the wrapped block.
 */
package com.galtabex.live.main.model

import com.galtabex.live.model.proto.message.DownSpeakAsk

class DownSpeakAskForwarder(private val block: (DownSpeakAsk) -> Unit) : (DownSpeakAsk) -> Unit {
    override fun invoke(ask: DownSpeakAsk) {
        block.invoke(ask)
    }
}
