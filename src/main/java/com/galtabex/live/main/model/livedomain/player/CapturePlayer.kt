/*
 * Video player for stream id 1, named Capture, whose buffers are initialised at 1280 by 720.
 */
package com.galtabex.live.main.model.livedomain.player

import com.galtabex.camera.BufferManager

internal class CapturePlayer(player: PlayerImp) : AbsVideoPlayer(player) {
    override val name: String
        get() = "Capture"

    override fun initBuffer(bufferManager: BufferManager) = bufferManager.initBuffer(1280, 720)

    override val streamId: Byte
        get() = 1
}
