package com.galtabex.live.event

/**
 * Omitting eventState gives CONNECTING; being a data class, instances compare by value.
 */
data class LiveEvent(val event: String,
                     val finishFlag:Boolean, val percent:Int,
                     val eventState: LiveEventState = LiveEventState.CONNECTING)
