/*
 * Builds the outgoing byte frames for logging in to a discussion and for sending a chat message.
 * Each frame is wrapped by DiscussMsg.generateDatasForSend with its protocol type and time line.
 * Both frames read the user and class details from DiscussManager.chatBean.
 */
package com.galtabex.discuss.datasource.live

import com.galtabex.discuss.DiscussManager
import com.galtabex.live.discuss.packet.DiscussClassInfo
import com.galtabex.live.discuss.packet.ProtocolType
import com.galtabex.live.discuss.packet.UpDiscussConnectPacket
import com.galtabex.live.discuss.packet.UpDiscussMessagePacket
import com.galtabex.live.discuss.packet.UseType
import com.galtabex.live.model.livedomain.ver2.parser.DiscussMsg

internal object DataGenerater {

    /**
     * Every login field comes from chatBean. If chatBean is null, ts falls back to 0.
     */
    fun getLoginData(timeLine: Int,useType:UseType): ByteArray {
        return DiscussMsg.generateDatasForSend(ProtocolType.upDiscussConnectPacket,
                timeLine, UpDiscussConnectPacket.newBuilder().apply {
            role = DiscussManager.chatBean?.role
            userId = DiscussManager.chatBean?.userId
            userName = DiscussManager.chatBean?.userName
            roomId = DiscussManager.chatBean?.roomId
            // The elvis operator binds tighter than the comparison, so a null chatBean or a
            // classId of 0 or less adds no class info. For example, classId 12 adds one
            // DiscussClassInfo whose classId is "12".
            if (DiscussManager.chatBean?.classId ?: 0 > 0)
                addClassInfo(DiscussClassInfo.newBuilder().apply {
                    classId = DiscussManager.chatBean?.classId.toString()
                    className = DiscussManager.chatBean?.className
                })
            ts = DiscussManager.chatBean?.ts ?: 0L
            sign = DiscussManager.chatBean?.sign
            this.useType = useType
        }.build())
    }


    fun getSendData(message: String, token: String,timeLine: Int): ByteArray {
        return DiscussMsg.generateDatasForSend(ProtocolType.upDiscussMessagePacket,
                timeLine,
                UpDiscussMessagePacket.newBuilder().apply {
                    this.token = token
                    this.message = message
                    // The packet is stamped with the wall-clock time at which it was built.
                    sendTime = System.currentTimeMillis()
                    if (DiscussManager.chatBean?.classId ?: 0 > 0)
                        addClassIds(DiscussManager.chatBean?.classId.toString())
                }.build())
    }
}
