/*
 * On the main thread, waits briefly, then reads the player container's width and height and hands
 * them with the animate flag to kPlayer.updateSize, then repositions the custom web view's
 * container when that view is not null.
 */
package com.galtabex.classroom.modules.player

import com.galtabex.classroom.common.log

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class UpdatePlayerFragmentSizeAction(private val playerView: ClassPlayerView, private val animate: Boolean) : (ClassPlayerParams) -> Unit {
    override fun invoke(safeParams: ClassPlayerParams) {
        GlobalScope.launch(Dispatchers.Main) {
            // Give the container time to lay out before reading its size
            delay(300L)
            val h = safeParams.dataBinding.playerContainer.height
            val w = safeParams.dataBinding.playerContainer.width
            log(playerView.TAG, "playerFragment.updateSize ==> width = $w, height = $h")
            // Width comes first, so a 1080 by 608 container becomes updateSize(1080, 608,
            // animate).
            safeParams.liveManager.kPlayer.updateSize(w, h, animate)
            safeParams.parentView.customWebView?.rePositionContainer()
        }
    }
}
