/*
 * Turns a list of index nodes into an Observable of downloaded files. The work is deferred to
 * AllMediaIndexSubscriber, which Observable.create runs again on each new subscription.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.model.proto.file.IndexNode

import io.reactivex.Observable
import io.reactivex.functions.Function

import java.io.File

class AllMediaIndexFunction(val helper: ChipSeekHelper, val params: ChipSeekParams) :
    Function<List<IndexNode>, Observable<File>> {
    override fun apply(allMediaIndex: List<IndexNode>): Observable<File> {
        return Observable.create<File>(AllMediaIndexSubscriber(this, allMediaIndex))
    }
}
