/*
 * A function object that accepts a LiveEvent and does nothing with it.
 */
package com.galtabex.live.main.model

import com.galtabex.live.event.LiveEvent

object ConnectInfoIgnorer : (LiveEvent) -> Unit {
    override fun invoke(event: LiveEvent) {

    }
}
