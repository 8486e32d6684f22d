/*
 * Stores LiveAction items through putAction and empties them with cleanActions.
 */
package com.galtabex.live.model.livedomain.playback

import com.galtabex.live.model.bean.LiveAction

interface ActionContainer {
    fun putAction(action: LiveAction<Any>)
    fun cleanActions()
}
