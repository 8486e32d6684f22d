/*
 * A container of actions that can also be stopped and released.
 */
package com.galtabex.live.model.livedomain

import com.galtabex.live.model.livedomain.playback.ActionContainer

interface PlayBackable : ActionContainer {

    fun stop()

    fun release()
}
