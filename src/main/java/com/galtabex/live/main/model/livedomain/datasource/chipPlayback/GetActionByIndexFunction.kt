/*
 * Turns one index node into a stream of that slice's bytes. When the helper holds a local chip
 * index, the bytes come from the matching entry in its zip file. Otherwise the helper fetches
 * files from the server and each one is opened as a file stream.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.model.proto.file.IndexNode
import com.galtabex.live.utils.doLog
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.util.zip.ZipEntry

class GetActionByIndexFunction(private val helper: ChipSeekHelper,
                               private val params:ChipSeekParams): Function<IndexNode, ObservableSource<out InputStream>> {

    override fun apply(signalNode: IndexNode): ObservableSource<out InputStream> {
        if (helper.chipIndex != null) {
            val chipAscIndex = helper.chipIndex!!
            var findedSlice: ZipEntry? = null
            // This is a linear scan on exact name equality, and the first entry whose name equals
            // the node's slice wins.
            for (it in chipAscIndex.allFile) {
                doLog(helper.javaClass.name, "signalNode.slice:${signalNode.slice} it.name:${it.name}")
                if (it.name == signalNode.slice) {
                    findedSlice = it
                    break
                }
            }
            doLog(helper.javaClass.name, "findedSlice:$findedSlice")

            return Observable.create({
                // chipIndex is read again when the stream is subscribed. If no entry matched,
                // findedSlice is null here and the error goes to the subscriber.
                it.onNext(helper.chipIndex!!.zipFile.getInputStream(findedSlice!!))
                it.onComplete()
            })
        } else {
            return Observable.create<File> {
                // The helper drives emission and completion through this emitter, and each File it
                // emits is mapped to a new FileInputStream.
                helper.getChipsFromServer(params, signalNode, it)
            }.map {
                FileInputStream(it)
            }
        }
    }

}
