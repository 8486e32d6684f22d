/*
 * Zip combiner that pairs a start index node with an end index node, keeping them in argument
 * order.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.model.proto.file.IndexNode
import io.reactivex.functions.BiFunction

object StartEndPairFunction: BiFunction<IndexNode, IndexNode, Pair<IndexNode, IndexNode>> {
    override fun apply(start: IndexNode, end: IndexNode): Pair<IndexNode, IndexNode> {
        return Pair(start, end)
    }

}
