/*
 * Holds one live connection message; percent and eventState only re-expose step and
 * connectionState, which defaults to CONNECTING.
 */
package com.galtabex.live.event

data class LiveEvent(val event: String,
                     val finishFlag:Boolean, val step:Int,
                     val connectionState: LiveEventState = LiveEventState.CONNECTING) {
    val percent: Int get() = step
    val eventState: LiveEventState get() = connectionState
}
