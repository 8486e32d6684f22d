/*
 * Keeps index nodes at or after the playback end. With endTl 9000, a node at 9000 passes and one
 * at 8999 fails.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.model.proto.file.IndexNode

import io.reactivex.functions.Predicate

/**
 * Description: 筛选结束点及之后的块
 */
internal class LastChipPredicate(private val params: ChipSeekParams) : Predicate<IndexNode> {
    override fun test(it: IndexNode): Boolean {
        return it.timeline >= params.upPlayback.endTl!!
    }
}
