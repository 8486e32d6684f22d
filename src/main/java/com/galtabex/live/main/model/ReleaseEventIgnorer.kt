/*
 * A function object that receives a LiveEvent and discards it.
 */
package com.galtabex.live.main.model

import com.galtabex.live.event.LiveEvent

object ReleaseEventIgnorer : (LiveEvent) -> Unit {
    override fun invoke(event: LiveEvent) {

    }
}
