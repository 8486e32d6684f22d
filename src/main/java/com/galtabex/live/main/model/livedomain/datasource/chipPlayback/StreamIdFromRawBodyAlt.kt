/*
 * Reads the same byte as StreamIdFromRawBody, so the raw body must hold at least two bytes.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.model.bean.LiveAction
import io.reactivex.functions.Function

/**
 * 从rawBody第二个字节读取streamId
 */
object StreamIdFromRawBodyAlt : Function<LiveAction<*>, Byte> {
    override fun apply(it: LiveAction<*>): Byte {
        return it.basePb!!.rawBody[1]
    }
}
