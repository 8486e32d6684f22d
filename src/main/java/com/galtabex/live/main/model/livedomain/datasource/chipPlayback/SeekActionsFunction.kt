/*
 * Combines the prepared seek pieces into one stream of lists. It joins the pre-start normals, the
 * start-video list and everything collected from allFromStartTl, adding lastAnnouncement when the
 * flag is false. SeekActionsZip3 or SeekActionsZip4 builds the ArrayList and gets this instance to
 * reach helper.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.model.bean.LiveAction
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.Observables

class SeekActionsFunction(
    val helper: ChipSeekHelper,
    private val preAudioNormals: Single<List<LiveAction<*>>>,
    private val withStartVideo: Single<List<LiveAction<*>>>,
    private val allFromStartTl: Observable<LiveAction<*>>,
    private val lastAnnouncement: Observable<LiveAction<*>>
) : Function<Boolean, Observable<ArrayList<LiveAction<*>>>> {
    override fun apply(condition: Boolean): Observable<ArrayList<LiveAction<*>>> {
        return if (condition) {
            Observable.zip(
                preAudioNormals.toObservable()
                    .defaultIfEmpty(listOf()),
                withStartVideo.toObservable(),
                allFromStartTl.toList().toObservable()
                    .defaultIfEmpty(listOf()),
                SeekActionsZip3(this)
            )
        } else {
            Observable.zip(
                preAudioNormals.toObservable()
                    .defaultIfEmpty(listOf()),
                withStartVideo.toObservable(),
                allFromStartTl.toList().toObservable()
                    .defaultIfEmpty(listOf()),
                lastAnnouncement,
                SeekActionsZip4(this)
            )
        }
    }
}
