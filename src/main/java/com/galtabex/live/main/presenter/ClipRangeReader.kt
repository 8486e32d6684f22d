/*
 * Reads clipEnd and clipStart from a media meta response without storing or returning either
 * value.
 */
package com.galtabex.live.main.presenter

import com.galtabex.live.model.proto.message.DownMediaMetaResponse

/**
 * 只读取切片范围,不做其他操作
 */
internal object ClipRangeReader : Function1<DownMediaMetaResponse,Unit> {
    override fun invoke(downPlaybackResponse: DownMediaMetaResponse) {
        downPlaybackResponse.clipEnd
        downPlaybackResponse.clipStart
    }
}
