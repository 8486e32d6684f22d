/*
 * Carries one seek's inputs; upPlayback is a var because generateAndSendActions replaces it to
 * clamp its end.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.main.model.http.bean.PlaybackInfo
import com.galtabex.live.model.proto.file.Metadata
import com.galtabex.live.model.proto.message.UpPlayback

data class ChipSeekParams(
    val roomId: String,
    var upPlayback: UpPlayback,
    val metaData: Metadata,
    val playbackInfo: PlaybackInfo?,
    val seekId: Int,
)
