/*
 * Forwards actions, clearing and release to an ActionLooper built from the message center.
 * Playback is enabled at creation, disabled by stop and re-enabled by the next putAction.
 */
package com.galtabex.live.main.model.livedomain

import com.galtabex.live.main.model.livedomain.playback.ActionLooper
import com.galtabex.live.main.model.livedomain.playback.IActionLooper
import com.galtabex.live.main.model.livedomain.player.IPlayer
import com.galtabex.live.model.bean.LiveAction
import com.galtabex.live.model.livedomain.PlayBackable
import com.galtabex.live.model.livedomain.playback.ActionContainer
import com.galtabex.live.utils.doLog

class LivePlay(messageCenter: MessageCenter) : ActionContainer, PlayBackable {

    private val TAG = "LivePlay"

    private var actionLooper: IActionLooper

    interface PlayBackStateListener : IPlayer.PlayBackStateListener

    init {
        doLog(javaClass.name, "create LivePlay")
        // Both lambda arguments are empty, so nothing is done for them here.
        actionLooper = ActionLooper(messageCenter, {}, {})

        actionLooper.setCanPlay(true)

        messageCenter.setPlayBackStateListener(object : PlayBackStateListener {
            override fun onPlay() {}
            override fun onBuffering(needUI: Boolean) {
                // Buffering forces the looper to play; all other playback states are ignored.
                actionLooper.forcePlay()
            }

            override fun onPause() = Unit

            override fun onEnd() = Unit
            override fun onStop() = Unit

            override fun onBufferComplete() {
            }

        })
    }

    override fun putAction(action: LiveAction<Any>) {
        // An action put after stop turns playback back on before it is queued.
        if (!actionLooper.isCanPlay()) {
            actionLooper.setCanPlay(true)
        }
        actionLooper.putAction(action)
    }

    override fun cleanActions() {
        actionLooper.cleanActions()
    }

    override fun release() {
        actionLooper.release()
    }

    override fun stop() {
        // Queued actions are dropped first, so none survive to play once putAction re-enables
        // playback.
        actionLooper.cleanActions()
        actionLooper.setCanPlay(false)
    }
}
