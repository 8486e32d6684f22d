/*
 * Models ver2 ping and pong heartbeats, whose only payload is an optional four-byte time value.
 * The time value is present only when flag bit 0 is set. PARSER decodes received messages:
 * bodyLength reports 4 or 0 body bytes, and createData builds the message with a length of the
 * body plus the two header bytes. The secondary constructors build outgoing heartbeats, and
 * getBytes serializes the header and optional time through ParserGroup.
 */
package com.galtabex.live.model.livedomain.ver2

import com.galtabex.live.APICommon
import com.galtabex.live.model.livedomain.UnsingedUtils
import com.galtabex.live.model.livedomain.ver2.parser.BodyParser
import com.galtabex.live.model.livedomain.ver2.parser.DownMsg
import kotlin.experimental.and

/**
 * Ping包
 * MessageType 为 1（ Ping ）表示发送 Ping 包
 * MessageFlag Bit0 标示是否携带T时间字段，为1（open）表示携带
 */
class HeartBeatPingPong(head: BaseHeadData,
                        data: Long,
                        length: Int = 0) : DownMsg<BaseHeadData, Long>(head, data, length) {

    companion object {
        val PARSER: BodyParser<BaseHeadData, Long> = object : BodyParser<BaseHeadData, Long> {
            private val TAG = "HeartBeatPong"
            override fun parse(headData: BaseHeadData, bytesData: ByteArray): Pair<Int, DownMsg<BaseHeadData, Long>?> {
                return super.parse(headData, bytesData)
            }

            override fun createData(headData: BaseHeadData, bytes: ByteArray): DownMsg<BaseHeadData, Long> {
                APICommon.log(TAG, "headData:${headData.msgType} ${headData.msgFlag}")
                return if (headData.msgFlag.and(MSG_FLAG_T_OPEN) == MSG_FLAG_T_OPEN) {
                    // For example, a ping with time has a recorded length of 4 + 2 = 6.
                    HeartBeatPingPong(headData, UnsingedUtils.uint32byte2long(bytes), bodyLength(headData, bytes) + 2)
                } else {
                    // Without the time flag, the time value is 0 and the length is 2.
                    HeartBeatPingPong(headData, 0, bodyLength(headData, bytes) + 2)
                }
            }

            override fun bodyLength(headData: BaseHeadData, byteArray: ByteArray): Int {
                return if (headData.msgFlag.and(MSG_FLAG_T_OPEN) == MSG_FLAG_T_OPEN) {
                    4
                } else {
                    0
                }
            }
        }
    }

    /**
     * The current time is stored even when enableTime is false, but getBytes then leaves it out.
     */
    constructor(type: HeartBeatType, enableTime: Boolean)
            : this(
            BaseHeadData(if (type == HeartBeatType.PING) {
                MSG_TYPE_PING
            } else {
                MSG_TYPE_PONG
            }, if (enableTime) {
                MSG_FLAG_T_OPEN
            } else {
                MSG_FLAG_T_CLOSE
            }), System.currentTimeMillis())

    /**
     * This form always sets the time flag, so the given time is always sent.
     */
    constructor(type: HeartBeatType, time: Long)
            : this(BaseHeadData(if (type == HeartBeatType.PING) {
        MSG_TYPE_PING
    } else {
        MSG_TYPE_PONG
    }, MSG_FLAG_T_OPEN), time)

    override fun getBytes(): ByteArray {
        // The time bytes are written only when both a value and the time flag are present.
        return if (this.data != null && head.msgFlag.and(MSG_FLAG_T_OPEN) == MSG_FLAG_T_OPEN) {
            ParserGroup.generateBytesForSend(head, UnsingedUtils.getUint32Bytes(data!!))
        } else {
            ParserGroup.generateBytesForSend(head, byteArrayOf())
        }
    }
}
