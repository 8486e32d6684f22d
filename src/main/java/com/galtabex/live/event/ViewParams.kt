/*
 * Bundles an IPlayerView, its LayoutPlayerBinding and a PlayViewModel into one data class, so the
 * three travel together as a single value.
 */
package com.galtabex.live.event

import com.galtabex.live.databinding.LayoutPlayerBinding
import com.galtabex.live.main.presenter.PlayViewModel
import com.galtabex.live.main.ui.IPlayerView

data class ViewParams(val playerView: IPlayerView, val databinding: LayoutPlayerBinding,
                      val playViewModel: PlayViewModel)
