/*
 * Parses version-1 downstream packets identified by MAGIC_NUM_VER1. A shared head parser decodes a
 * BasePb header, and one body parser serves every protocol id. That body parser turns the body
 * bytes into a protobuf object or raw bytes and wraps them in a Ver1DownMsg. Body length comes
 * straight from the header.
 */
package com.galtabex.live.model.livedomain.ver2.parser

import com.galtabex.live.APICommon
import com.galtabex.live.model.bean.BasePb
import com.galtabex.live.model.livedomain.ProtocolIds
import com.galtabex.live.model.livedomain.ver1.DataPaser
import com.galtabex.live.model.livedomain.ver2.MAGIC_NUM_VER1
import com.galtabex.live.model.livedomain.ver2.ParserGroup

class Ver1LiveDataParser: AbsDownMsgParser<BasePb<*>,Any>(){

    override val headParser: Parser<BasePb<*>> = ver1HeadParser

    override val magicNum: Int = MAGIC_NUM_VER1

    override fun getBodyParser(header: BasePb<*>): BodyParser<BasePb<*>, Any>? = ver1MsgParser




    companion object {


        val ver1HeadParser: Parser<BasePb<*>> = object : Parser<BasePb<*>> {
            override fun parse(byteArray: ByteArray): Pair<Int, BasePb<*>?> {
                val ret = DataPaser.getBasePb(byteArray, true)
                // A null header from DataPaser is reported as incomplete data; otherwise the
                // consumed length is the fixed BasePb.HEAD_LENGTH.
                return if(ret==null){
                    PARSE_ERROR_DATA_INCOMPLETE to null
                }else{
                    BasePb.HEAD_LENGTH to ret
                }
            }
        }


        val ver1MsgParser: BodyParser<BasePb<*>, Any> = object : BodyParser<BasePb<*>, Any> {

            override fun createData(headData: BasePb<*>, bytes: ByteArray): DownMsg<BasePb<*>, Any>? {
                var msg: DownMsg<BasePb<*>, Any>?
                val body: Any? = if (headData.protocolId == ProtocolIds.MSG_DOWN_AUDIO_BLOCK ||
                        headData.protocolId == ProtocolIds.MSG_DOWN_VIDIO_BLOCK||
                        headData.protocolId == ProtocolIds.MSG_DOWN_USER_VIDEO_BLOCK) { // 这三种协议直接返回原字符串 然后再单独解析

                  bytes

                } else {
                    try {
                        // Looks up a protobuf parser for the protocol id. An unmapped id or a null
                        // map keeps the raw bytes, and a parse failure is logged and also falls
                        // back to bytes.
                        ProtocolIds.sPbmapping?.get(headData.protocolId)?.run {
                            parseFrom(bytes)
                        } ?: bytes
                    } catch (e: Exception) {
                        APICommon.log("Ver1LiveDataParser", "parse error:${headData.protocolId}")
                        bytes
                    }


                }

                msg = body?.let {
                    // Total message length is header plus body, e.g. a 20-byte body yields 20 +
                    // HEAD_LENGTH.
                    ParserGroup.Ver1DownMsg(headData, it, headData.bodyLenth + BasePb.HEAD_LENGTH)
                }
                return msg
            }

            override fun bodyLength(headData: BasePb<*>, byteArray: ByteArray): Int {
                return headData.bodyLenth
            }
        }
    }

}
