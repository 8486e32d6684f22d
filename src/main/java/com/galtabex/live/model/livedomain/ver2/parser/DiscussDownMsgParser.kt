/*
 * Decodes discussion frames whose first byte is 1. These carry two little-endian 32-bit lengths,
 * then a protobuf head, then a body decoded by the parser registered for the head's protocol or
 * kept raw.
 */
package com.galtabex.live.model.livedomain.ver2.parser

import com.galtabex.live.discuss.packet.RacketHead
import com.galtabex.live.model.livedomain.getBytes
import com.galtabex.live.model.livedomain.getUInt32
import java.nio.ByteBuffer
import java.nio.ByteOrder

class DiscussDownMsgParser : AbsDownMsgParser<DiscussHeader, Any>() {
    override val headParser: Parser<DiscussHeader> = object : Parser<DiscussHeader> {
        override fun parse(byteArray: ByteArray): Pair<Int, DiscussHeader?> {
            // The magic byte plus two 4-byte lengths take 9 bytes, so at least 10 are needed.
            if (byteArray.size <= 9) {
                return Pair(PARSE_ERROR_DATA_INCOMPLETE, null)
            }
            var wrap = ByteBuffer.wrap(byteArray)
            wrap.order(ByteOrder.LITTLE_ENDIAN)
            wrap.get() // 跳过 magic number 字节
            var allLen = wrap.getUInt32()
            var headerLen = wrap.getUInt32()
            // allLen counts the header-length field, head and body, so the whole frame is allLen +
            // 5; e.g. allLen 30 and headerLen 10 give a 16-byte body in a 35-byte frame.
            if (allLen < 4 || headerLen > allLen - 4) {
                return Pair(PARSE_ERROR_DATA_INCOMPLETE, null)
            }
            if (byteArray.size >= allLen + 5) {
                val racketHead = RacketHead.parser().parseFrom(wrap.getBytes(headerLen.toInt()))
                return Pair(headerLen.toInt(), DiscussHeader(allLen, wrap.getBytes((allLen - 4 - headerLen).toInt())!!, racketHead))
            }
            return Pair(PARSE_ERROR_DATA_INCOMPLETE, null)
        }
    }
    override val magicNum = 1

    override fun getBodyParser(header: DiscussHeader): BodyParser<DiscussHeader, Any>? {
        return object : BodyParser<DiscussHeader, Any> {
            override fun bodyLength(headData: DiscussHeader, byteArray: ByteArray): Int {
                // Equals the body slice size, so the length check in BodyParser.parse always
                // passes.
                return headData.bodybytes.size
            }

            override fun createData(headData: DiscussHeader, bytes: ByteArray): DownMsg<DiscussHeader, Any> {
                val parser = allDiscussPbs.get(header.head.protocol)
                // Protocols without a registered parser keep the raw body bytes as data.
                val data: Any = parser?.parseFrom(header.bodybytes) ?: header.bodybytes
                return DiscussMsg(headData, data, headData.allLen.toInt() + 5)
            }
        }
    }
}
