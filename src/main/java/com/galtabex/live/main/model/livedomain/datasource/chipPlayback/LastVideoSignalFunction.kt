/*
 * For one stream id, filters the normal actions with StreamVideoSignalPredicate and emits only the
 * last match. If nothing matches, the result completes empty.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.model.bean.LiveAction

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Description: 取起始点及之前、与指定流同id的最后一条 30031、30032、31607 信令
 */
class LastVideoSignalFunction(
    val helper: ChipSeekHelper,
    private val normal: Observable<LiveAction<*>>,
    val params: ChipSeekParams
) : Function<Int, Observable<LiveAction<*>>> {
    override fun apply(streamId: Int): Observable<LiveAction<*>> {
        // lastElement emits only once normal completes, so nothing arrives while the source stream
        // is still open.
        return normal.filter(StreamVideoSignalPredicate(this, streamId))
            .lastElement().toObservable()
    }
}
