/*
 * Takes a snapshot from the player, then on the main thread shows the capture mask and saves the
 * bitmap; prepareCaptureScreen routes the call to the parent's player view.
 */
package com.galtabex.classroom.modules.player

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ClassPlayerView.saveSnapshot(safeParams: ClassPlayerParams) {
    val player = safeParams.liveManager.kPlayer
    // The snapshot runs on the caller's dispatcher; only the view change and the save switch to
    // Main.
    val bitmap = player.snapshot()
    withContext(Dispatchers.Main) {
        safeParams.dataBinding.playerControllerLayout.let { layout ->
            layout.captureMaskView.visibility = View.VISIBLE
        }
        saveBitmap(bitmap)
    }
}

/**
 * The capture button's snapshot: the player view's saveSnapshot with these params.
 */
internal suspend fun ClassPlayerParams.prepareCaptureScreen() = (parentView.classPlayerView as ClassPlayerView).saveSnapshot(this)
