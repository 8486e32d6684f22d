/*
 * Turns an outgoing discuss message into bytes. Protobuf payloads are wrapped in a framed packet
 * with a RacketHead, and any other payload is sent as an already-encoded ByteArray. The
 * three-argument builder creates the RacketHead from the protocol and timeline, then passes it to
 * the framing overload.
 */
package com.galtabex.live.model.livedomain.ver2.parser

import com.google.protobuf.GeneratedMessageV3
import com.galtabex.live.discuss.packet.ProtocolType
import com.galtabex.live.discuss.packet.RacketHead
import java.nio.ByteBuffer
import java.nio.ByteOrder

class DiscussMsg<D>(head:DiscussHeader,data:D,length:Int=0):DownMsg<DiscussHeader,D>(head,data,length) {

    override fun getBytes(): ByteArray {
        return when (data) {
            is GeneratedMessageV3 -> {
                val pid = head.head
                generateDatasForSend(pid, data as GeneratedMessageV3)
            }
            else -> {
                // Non-protobuf data must already be a ByteArray; any other type fails this cast
                // with ClassCastException.
                data as ByteArray
            }
        }
    }

    companion object {


        fun generateDatasForSend(protocolType: ProtocolType, timeline: Int, data: GeneratedMessageV3): ByteArray {
            val head = RacketHead.newBuilder().setProtocol(protocolType).setTimeLine(timeline).build()
            return generateDatasForSend(head, data)
        }

        // Little-endian frame: marker byte 0x01, total length, head length, head bytes, body bytes
        fun generateDatasForSend(head: RacketHead, data: GeneratedMessageV3): ByteArray {

            val headBytes = head.toByteArray()
            val bodyBytes = data.toByteArray()
            val headLen = headBytes.size

            // The length field counts the 4-byte head-length field, the head and the body, but not
            // the marker or itself; e.g. head 10, body 20 gives 34 and a 39-byte buffer.
            val allLen = 4 + headLen + bodyBytes.size

            val buffer = ByteBuffer.allocate(allLen + 1 + 4)

            buffer.apply {
                order(ByteOrder.LITTLE_ENDIAN)
                put(0x01.toByte())
                putInt(allLen)
                putInt(headLen)
                put(headBytes)
                put(bodyBytes)
            }

            buffer.flip()

            return buffer.array()
        }
    }
}
