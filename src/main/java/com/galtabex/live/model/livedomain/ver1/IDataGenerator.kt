package com.galtabex.live.model.livedomain.ver1

import com.galtabex.live.model.bean.BasePb
import com.galtabex.live.model.bean.LiveAction

/**
 * Turns received bytes into LiveActions and outgoing messages into bytes on the wire.
 */
interface IDataGenerator {

    fun generateNormalActions(bytes: ByteArray): List<LiveAction<*>>

    fun generateBytesForSend(protocalId: Int, body: ByteArray): ByteArray

    fun generateBytesForSend(basePb: BasePb<*>): ByteArray

    fun cleanCache()

    fun release()
}
