/*
 * Sets out what a live room model provides. It starts the discussion channel with InitInfo and a
 * DiscussMessageCallback, and fetches RtmpInfo asynchronously through a listener. It also sends
 * text or external messages, takes a learn-count callback and releases resources.
 */
package com.galtabex.live.rtmp.room

import android.content.Context
import com.galtabex.live.ExternalMessage
import com.galtabex.live.discuss.packet.DownLearnCountPacket
import com.galtabex.live.main.model.http.SuperRetrofit
import com.galtabex.live.rtmp.room.bean.RtmpInfo

interface IRtmpRoomModel {

    fun initDiscuss(context: Context, initInfo: InitInfo, discussCallback: DiscussMessageCallback)

    fun getRtmpInfo(initInfo: InitInfo, requestListener: SuperRetrofit.RequestListener<RtmpInfo>)

    fun sendMessage(text: String)
    fun sendExternal(message: ExternalMessage)

    fun learnCountCallback(callback: (DownLearnCountPacket) -> Unit)

    fun release()
}
