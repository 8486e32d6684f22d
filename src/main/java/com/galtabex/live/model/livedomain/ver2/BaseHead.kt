/*
 * Encodes and decodes the two-byte ver2 header. The first byte is a magic number. The second byte
 * packs the message type into its upper five bits and the message flag into its lower three bits.
 * When flag bit 0 is set, a four-byte time field follows, and PARSER attaches it to the header
 * data as body bytes.
 */
package com.galtabex.live.model.livedomain.ver2

import com.galtabex.live.APICommon
import com.galtabex.live.model.livedomain.UnsingedUtils
import com.galtabex.live.model.livedomain.toBinaryString
import com.galtabex.live.model.livedomain.ver2.parser.PARSE_ERROR_DATA_INCOMPLETE
import com.galtabex.live.model.livedomain.ver2.parser.Parser

import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.experimental.and
import kotlin.experimental.or

class BaseHead : IMsg<BaseHeadData> {
    companion object {
        val PARSER: Parser<BaseHeadData> = object : Parser<BaseHeadData> {
            override fun parse(byteArray: ByteArray): Pair<Int, BaseHeadData?> {
                // Fewer than two bytes, or a set time flag without four following bytes, both
                // report incomplete data.
                if (byteArray.size >= 2) {
                    val wrap = ByteBuffer.wrap(byteArray)
                    wrap.get() // magic number
                    val secend = wrap.get()
                    val shortData = UnsingedUtils.uint16byte2int(byteArrayOf(secend, 0))
                    // The packed value is split by shifting and masking. For example, a value of 9
                    // gives type 1 and flag 1.
                    val msgType = (shortData ushr 3).toByte()
                    val msgFlag = (shortData and 7).toByte()
                    val bodylength = if (msgFlag and MSG_FLAG_T_OPEN == MSG_FLAG_T_OPEN) {
                        4
                    } else {
                        0
                    }
                    val bodyBytes = ByteArray(bodylength)
                    return if (wrap.remaining() >= bodylength) {
                        wrap.get(bodyBytes)
                        // The returned count is 2 even when four time bytes were read, because
                        // callers account for the body length separately.
                        2 to BaseHeadData(msgType, msgFlag, bodyBytes)
                    } else {
                        PARSE_ERROR_DATA_INCOMPLETE to null
                    }

                } else {
                    return PARSE_ERROR_DATA_INCOMPLETE to null
                }
            }
        }
    }

    override var data: BaseHeadData? = null

    private val TAG = "BaseHead"

    constructor(baseHeadData: BaseHeadData) {
        data = baseHeadData
    }

    constructor(baseHead: ByteArray) {
        // If the bytes are incomplete, data is left null and getBytes will then fail.
        data = PARSER.parse(baseHead).second
    }

    override fun getBytes(): ByteArray {
        val byteBuffer = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN)
        val uint8Bytes = UnsingedUtils.getUint8Bytes(data!!.magicNum.toShort())
        APICommon.log(TAG, "UnsingedUtils.uint8byte2int(uint8Bytes[0]):${UnsingedUtils.uint8byte2int(uint8Bytes[0])}")
        byteBuffer.put(uint8Bytes)
        val shortMsgType = UnsingedUtils.uint16byte2int(byteArrayOf(data!!.msgType, 0b00000000))
        APICommon.log(TAG, "shortMsgType:${shortMsgType.toBinaryString()} ${(shortMsgType.shl(3)).toBinaryString()}")
        // This packs the type and flag back into one byte. For example, a type of 2 and a flag of
        // 1 give 0b00010001.
        val msgTypeAndMsgFlag = (shortMsgType.shl(3).toByte().or(data!!.msgFlag))
        byteBuffer.put(msgTypeAndMsgFlag)
        return byteBuffer.array()
    }
}
