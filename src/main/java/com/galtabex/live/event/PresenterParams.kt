/*
 * Bundles a player presenter with a live event view as one value.
 */
package com.galtabex.live.event

import com.galtabex.live.main.presenter.PlayerPresenter

data class PresenterParams(
    val playerPresenter: PlayerPresenter,
    val view: ILiveEventView
)
