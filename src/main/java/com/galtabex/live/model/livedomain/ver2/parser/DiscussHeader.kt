/*
 * Carries the frame's allLen, protobuf head and raw body, and exposes that body as bodyBytes.
 */
package com.galtabex.live.model.livedomain.ver2.parser

import com.galtabex.live.discuss.packet.RacketHead

class DiscussHeader(val allLen: Long, val bodybytes: ByteArray, val head: RacketHead) : AbsHeader {

    override val bodyBytes: ByteArray
        get() = bodybytes
}
