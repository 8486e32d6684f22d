package com.galtabex.live.main.model.livedomain.datasource.local

import com.galtabex.live.model.proto.file.Metadata
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.zip.ZipFile

/**
 * Index of an offline lesson in the chip format (a zip holding a "kpm" index, the media chips and
 * the courseware PDFs named after their courseware id): reads the index and unpacks the PDFs into
 * the play cache. A caller that comes while indexing runs gets the result through getResult.
 */
class ChipIndexCacher(private val zipPath: String) : IndexCacher<ChipIndex> {

    @Volatile
    private var running = false
    private var consumer: Consumer<ChipIndex>? = null

    override fun getFileIndex(): Observable<ChipIndex> {
        running = true
        return Observable.fromCallable { ZipFile(zipPath) }
            .flatMap { zip ->
                val entries = zip.entries().toList()
                val metaData = try {
                    val metaEntry = entries.first { it.name.endsWith("kpm") }
                    zip.getInputStream(metaEntry).use { Metadata.parseFrom(it) }
                } catch (e: Exception) {
                    zip.close()
                    throw e
                }
                IndexUtil.unZipFile(zip, entries.filter { it.name.endsWith(".pdf") }.iterator())
                    .toList()
                    .toObservable()
                    .map { ppts -> ChipIndex(entries, metaData, zip, ppts) }
            }
            .subscribeOn(Schedulers.io())
            .doOnNext { consumer?.accept(it) }
            .doFinally { running = false }
    }

    override fun getResult(consumer: Consumer<ChipIndex>) {
        this.consumer = consumer
    }

    override fun isRunning(): Observable<Boolean> = Observable.just(running)
}
