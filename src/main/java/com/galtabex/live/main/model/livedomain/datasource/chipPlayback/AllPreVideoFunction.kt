/*
 * Gates the pre-start video lookup on a flag: true yields nothing, while false hands each
 * last-video signal to LastVideoMediaFunction, which reads helper, media and params back from this
 * instance.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.model.bean.LiveAction
import com.galtabex.live.utils.doLog
import io.reactivex.Observable
import io.reactivex.functions.Function

class AllPreVideoFunction(
    val helper: ChipSeekHelper,
    private val lastVideoSignal: Observable<LiveAction<*>>,
    val media: Observable<LiveAction<*>>,
    val params: ChipSeekParams
) : Function<Boolean, Observable<LiveAction<*>>> {
    override fun apply(isGroupEmpty: Boolean): Observable<LiveAction<*>> {

        doLog(helper.javaClass.name, "is group empty:$isGroupEmpty")

        if (isGroupEmpty) {
            return Observable.empty()
        }

        // flatMap merges the resulting block streams if lastVideoSignal emits more than once.
        return lastVideoSignal.flatMap(LastVideoMediaFunction(this))
    }
}
