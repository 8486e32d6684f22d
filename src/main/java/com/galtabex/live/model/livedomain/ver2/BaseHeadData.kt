/*
 * Holds a decoded ver2 header, made of its type, its flag and any time bytes that bodyBytes
 * exposes, with the magic number defaulting to MAGIC_NUM_VER2.
 */
package com.galtabex.live.model.livedomain.ver2

import com.galtabex.live.model.livedomain.ver2.parser.AbsHeader

class BaseHeadData : AbsHeader {

    override val bodyBytes: ByteArray get() {
        return body
    }

    var magicNum: Int = MAGIC_NUM_VER2

    var msgType: Byte

    var msgFlag: Byte

    val body: ByteArray

    constructor(msgType: Byte, msgFlag: Byte, body: ByteArray = byteArrayOf()) {
        this.msgType = msgType
        this.msgFlag = msgFlag
        this.body = body
    }
}
