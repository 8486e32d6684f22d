/*
 * A function object that passes each ChipMeta unchanged to the wrapped callback.
 */
package com.galtabex.live.main.model

import com.galtabex.live.model.proto.message.ChipMeta

class ChipMetaForwarder(private val callback: (ChipMeta) -> Unit) : (ChipMeta) -> Unit {
    override fun invoke(metadata: ChipMeta) {
        callback.invoke(metadata)
    }
}
