/*
 * Declares the contract for a discussion data source used live and in playback. A caller registers
 * a DiscussCallback via addListener for errors, message batches, gag and send-permission changes,
 * online counts and external packets, and can subscribe to single protocol types with
 * addMsgListener. For playback, updateDataSource and receiveOldData feed stored OneDiscuss
 * records, with startSeek and seekComplete around a seek; release ends use, optionally telling the
 * server.
 */
package com.galtabex.discuss

import com.galtabex.discuss.common.bean.Message
import com.galtabex.live.discuss.packet.CloseNoticeType
import com.galtabex.live.discuss.packet.DownExternalPacket
import com.galtabex.live.discuss.packet.ProtocolType
import com.galtabex.live.discuss.packet.UpExternalPacket
import com.galtabex.live.model.proto.message.OneDiscuss

interface IDiscussDataCenter {

    /**
     * (回放)设置数据路径，版本号等信息
     */
    fun updateDataSource()

    /**
     * 发送消息
     */
    fun send(message: String)

    /**
     * 接收回放原始数据信息
     */
    fun receiveOldData(dataList: MutableList<OneDiscuss>)

    fun <D> addMsgListener(protocolType: ProtocolType, callback: (D, Int) -> Unit)


    fun addListener(callback: DiscussCallback)

    fun seekComplete()

    fun startSeek()

    interface DiscussCallback {

        /**
         * 错误回调
         */
        fun onError(errorCode: CloseNoticeType, message: String)

        /**
         * 接收到消息回调
         */
        fun onReceiveMessages(messageList: List<Message>)

        /**
         * 全局禁言状态
         */
        fun onGagStatusChanged(isGag: Boolean)

        /**
         * 禁言状态
         */
        fun onSendAbleStatusChanged(sendAble: Boolean)

        /**
         * 在线人数变化
         */
        fun onReceiveOnlineCount(count: Int)

        /**
         * 外部消息
         */
        fun onExternelMessage(externalPacket: DownExternalPacket)

    }

    /**
     * 发送扩展包
     */
    fun sendExternal(upExternalPacket: UpExternalPacket)

    fun release(sendToServer: Boolean)
}
