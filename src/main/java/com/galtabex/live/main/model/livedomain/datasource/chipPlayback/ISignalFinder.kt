/*
 * Declares a finder over live actions that looks up the last start or end action, reports start
 * and end state, and streams results.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.model.bean.LiveAction
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

interface ISignalFinder {

    /**
     * Returns a Maybe, so callers must handle completion without any action.
     */
    fun findLastStartOrEnd(): Maybe<LiveAction<*>>

    val endProtocalId: Int

    val startProtocalId: Int

    fun isEnd(): Single<Boolean>

    fun isStart(): Single<Boolean>

    fun getResult(): Observable<LiveAction<*>>
}
