/*
 * Keeps index nodes whose timeline is strictly before the playback start. With startTl 5000, a
 * node at 4999 passes and one at 5000 fails.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.model.proto.file.IndexNode

import io.reactivex.functions.Predicate

internal class FirstChipPredicate(private val params: ChipSeekParams) : Predicate<IndexNode> {
    override fun test(it: IndexNode): Boolean {
        // startTl must be non-null here or this throws.
        return it.timeline < params.upPlayback.startTl!!
    }
}
