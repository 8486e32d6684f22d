/*
 * Supplies AbsVideoPlayer with the name "MultiVideo", stream id 3 and a 1280 by 720 buffer through
 * BufferManager.initBuffer.
 */
package com.galtabex.live.main.model.livedomain.player

import com.galtabex.camera.BufferManager

class MultiVideoPlayer(player: PlayerImp) : AbsVideoPlayer(player) {
    override val name: String get() = "MultiVideo"

    override fun initBuffer(bufferManager: BufferManager) {
        bufferManager.initBuffer(1280, 720)
    }

    override val streamId: Byte get() = 3
}
