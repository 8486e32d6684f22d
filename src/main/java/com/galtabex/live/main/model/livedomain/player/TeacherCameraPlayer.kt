/*
 * Supplies AbsVideoPlayer with the name "TeacherCamera", stream id 2 and a 320 by 240 buffer
 * through BufferManager.initBuffer.
 */
package com.galtabex.live.main.model.livedomain.player

import com.galtabex.camera.BufferManager

class TeacherCameraPlayer(player: PlayerImp) : AbsVideoPlayer(player) {
    override val name: String get() = "TeacherCamera"

    override fun initBuffer(bufferManager: BufferManager) {
        bufferManager.initBuffer(320, 240)
    }

    override val streamId: Byte get() = 2
}
