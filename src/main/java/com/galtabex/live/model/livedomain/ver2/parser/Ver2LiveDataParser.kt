/*
 * Parses version-2 downstream packets identified by MAGIC_NUM_VER2, decoding the header with
 * BaseHead.PARSER and choosing a body parser by message type.
 */
package com.galtabex.live.model.livedomain.ver2.parser

import com.galtabex.live.model.livedomain.ver2.BaseHead
import com.galtabex.live.model.livedomain.ver2.BaseHeadData
import com.galtabex.live.model.livedomain.ver2.HeartBeatPingPong
import com.galtabex.live.model.livedomain.ver2.MAGIC_NUM_VER2
import com.galtabex.live.model.livedomain.ver2.MSG_TYPE_PING
import com.galtabex.live.model.livedomain.ver2.MSG_TYPE_PONG

class Ver2LiveDataParser:AbsDownMsgParser<BaseHeadData,Long>(){

    private val customMsgClasses = mapOf(
            MSG_TYPE_PONG to HeartBeatPingPong.PARSER,
            MSG_TYPE_PING to HeartBeatPingPong.PARSER)


    override val headParser: Parser<BaseHeadData> = BaseHead.PARSER

    override val magicNum: Int = MAGIC_NUM_VER2

    override fun getBodyParser(header: BaseHeadData): BodyParser<BaseHeadData, Long>? {
        // Only ping and pong types map to a body parser, both HeartBeatPingPong.PARSER; any other
        // message type yields null.
        return customMsgClasses[header.msgType]
    }

}
