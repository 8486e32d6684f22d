/*
 * Turns one raw byte chunk into LiveAction items: the parser group parses the bytes into a list of
 * DownMsg, that list goes through fromArrayList, and each resulting item is wrapped in a
 * LiveAction.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.main.model.fromArrayList
import com.galtabex.live.model.bean.LiveAction
import com.galtabex.live.model.livedomain.ver2.ParserGroup
import com.galtabex.live.model.livedomain.ver2.parser.DownMsg
import io.reactivex.Observable
import io.reactivex.functions.Function

class BytesParser(private val parserGroup: ParserGroup) : Function<ByteArray, Observable<LiveAction<Any>>> {
    override fun apply(t: ByteArray): Observable<LiveAction<Any>> {

        return Observable.create<ArrayList<DownMsg<*, *>>> { emitter ->
            emitter.onNext(parserGroup.parse(t))
            emitter.onComplete()
        }.fromArrayList().map {
            LiveAction<Any>(it)
        }
    }

}
