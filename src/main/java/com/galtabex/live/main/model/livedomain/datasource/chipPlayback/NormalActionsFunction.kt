/*
 * Turns an input stream into the list of normal live actions, parsing only while the shared cache
 * list is empty. Afterwards every call reuses the cache.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.model.bean.LiveAction
import com.galtabex.live.utils.doLog
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.io.InputStream

class NormalActionsFunction(private val helper: ChipSeekHelper,
                            private val cacheList: ArrayList<LiveAction<*>>): Function<InputStream, ObservableSource<out List<LiveAction<*>>>> {

    override fun apply(it: InputStream): ObservableSource<out List<LiveAction<*>>> {
        // On the first call the whole stream is parsed into one list and copied into cacheList.
        // Later calls never read the stream they are given.
        if(cacheList.isEmpty()) {
            return helper.createLiveActionsObservable(it).toList().toObservable()
                    .doOnNext({
                        doLog(helper.javaClass.name, "create new normal actions:${it.size}")
                        cacheList.addAll(it)
                    })
        } else {
            doLog(helper.javaClass.name, "use cached normal actions")
            // The emitted list is the shared cacheList itself, so later changes to it are visible
            // to whoever holds it.
            return Observable.just(cacheList)
        }
    }

}
