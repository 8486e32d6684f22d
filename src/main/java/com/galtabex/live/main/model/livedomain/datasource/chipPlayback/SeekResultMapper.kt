/*
 * Wraps the final list of actions in a SeekResult tagged with the seekId from the seek params.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.model.bean.LiveAction
import io.reactivex.functions.Function

class SeekResultMapper(private val params: ChipSeekParams) : Function<List<@JvmSuppressWildcards LiveAction<*>>, SeekResult> {
    override fun apply(t: List<LiveAction<*>>): SeekResult {
        return SeekResult(params.seekId, t)
    }
}
