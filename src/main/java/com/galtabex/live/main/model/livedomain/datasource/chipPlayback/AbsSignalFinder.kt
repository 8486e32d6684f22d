/*
 * Reports whether the recording counts as started or ended at startTl. It scans the whole signal
 * stream for start and end actions and keeps the most recent one whose timeline is at or before
 * startTl. That one action decides the state, so the two answers never both come out true.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.model.bean.LiveAction
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/**
 * 提供对startend初始化，供是否有start，end使用
 */
abstract class AbsSignalFinder(val normalActions: LiveAction<*>,
                               val allSignal: Observable<LiveAction<*>>,
                               /**
                                * 直播开始的时间
                                */
                               val startTl: Int)
    : ISignalFinder {
    /**
     * Scans allSignal and emits the last start or end signal at or before startTl, else nothing.
     * A null basePb fails the Maybe.
     */
    override fun findLastStartOrEnd(): Maybe<LiveAction<*>> {
        return allSignal
                .filter {
                    (it.protocolId == startProtocalId || it.protocolId == endProtocalId)
                            && it.basePb!!.timeLine <= startTl
                }
                // 获取到最新的一个状态，start或是end
                .lastElement()
    }

    /**
     * Emits true only when the last start-or-end action is a start. If no such action exists at or
     * before startTl, the filtered Maybe is empty and the result is false.
     */
    override fun isStart(): Single<Boolean> {
        return findLastStartOrEnd()
                .filter { it.protocolId == startProtocalId }
                .isEmpty
                .map { !it }
    }

    /**
     * Mirrors isStart for the end protocol id. With no signals at or before startTl, isStart and
     * isEnd both emit false.
     */
    override fun isEnd(): Single<Boolean> {
        return findLastStartOrEnd()
                .filter { it.protocolId == endProtocalId }
                .isEmpty
                .map { !it }
    }

}
