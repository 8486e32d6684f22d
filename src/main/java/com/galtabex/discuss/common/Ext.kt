/*
 * Shared helpers for the discussion module: a log wrapper, zip extraction and factories for the
 * two Retrofit API clients. Extraction turns each entry into its own Observable that runs on the
 * computation scheduler, so files can be emitted out of entry order. It writes an entry only when
 * the file is missing or its MD5 differs, and it verifies the hash afterwards. One failed entry
 * errors the whole stream.
 */
package com.galtabex.discuss.common

import com.galtabex.discuss.DiscussManager
import com.galtabex.discuss.net.DiscussApi
import com.galtabex.discuss.net.PlaybackApi
import com.galtabex.live.Klive
import com.galtabex.live.getFileMD5
import com.galtabex.live.getInputStreamMd5
import com.galtabex.live.main.model.http.SuperRetrofit
import io.reactivex.Observable
import io.reactivex.rxkotlin.toObservable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

var isDebug = true

/**
 * 日志控制
 * tag开始默认加上Discuss
 */
fun log(tag: String, value: Any?, debug: Boolean = isDebug, saveFile: Boolean = true) {
    // The tag always gets a "Discuss-" prefix. A null value is logged as the text "null".
    Klive.klive.log("Discuss-$tag", value.toString())
}

/**
 * 解压
 */
fun ZipFile.unZip(targetDir: String, vararg zipEntryIterator: ZipEntry): Observable<File> {
    // Passes the array's iterator to the iterator-based overload.
    return unZip(targetDir, zipEntryIterator.iterator())
}

/**
 * 解压
 */
fun ZipFile.unZip(targetDir: String, iterator: Iterator<ZipEntry>): Observable<File> {
    return iterator.toObservable()
        .flatMap { zipEntry ->
            Observable.create<File> {
                // The entry's MD5 is read once from a fresh stream. It decides whether to rewrite
                // the file and also checks the result.
                val zipEntryInputStreamMd5 = getInputStreamMd5(getInputStream(zipEntry))
                val destFile = File(targetDir, zipEntry.name)
                // Comparing canonical paths rejects entry names such as "../x" that would land
                // outside targetDir. Such an entry errors before anything is written.
                if (!destFile.isInside(File(targetDir, ""))) {
                    it.onError(Throwable("unZip fail ${zipEntry.name}"))
                    return@create
                }
                if (!destFile.parentFile.exists()) {
                    destFile.parentFile.mkdirs()
                }
                // If an existing file already has the same MD5, it is kept, so extracting
                // unchanged content again costs only the hashing.
                if (!destFile.exists() || getFileMD5(destFile) != zipEntryInputStreamMd5) {
                    destFile.delete()
                    destFile.createNewFile()
                    FileOutputStream(destFile).use { outputStream ->
                        getInputStream(zipEntry).use {
                            val bytes = ByteArray(DEFAULT_BUFFER_SIZE)
                            var size: Int = it.read(bytes)
                            // read returns -1 at the end of the stream, and copyOf(size) writes
                            // only the bytes read in this pass.
                            while (size > 0) {
                                outputStream.write(bytes.copyOf(size))
                                size = it.read(bytes)
                            }
                        }
                    }
                }
                // The file is emitted only if it exists and its hash matches the entry's hash,
                // whether it was rewritten or kept.
                if (destFile.exists() && zipEntryInputStreamMd5 == getFileMD5(destFile)) {
                    it.onNext(destFile)
                    it.onComplete()
                } else it.onError(Throwable("unZip fail ${zipEntry.name}"))
            }.subscribeOn(Schedulers.computation())
        }
}


private fun File.isInside(base: File): Boolean {
    val basePath = base.canonicalPath
    val path = canonicalPath
    // The separator suffix matters: with base "/a/b", the path "/a/bc/x" fails because it does not
    // start with "/a/b/".
    return path == basePath || path.startsWith(basePath.trimEnd(File.separatorChar) + File.separator)
}

/**
 * Builds the discussion API client on DiscussManager.httpHost.
 */
fun createRequest(timeOut: Long = 20 * 1000): DiscussApi =
    SuperRetrofit.getRetrofit(DiscussManager.httpHost)
        .create(DiscussApi::class.java)

/**
 * Builds the playback API client on DiscussManager.discussPlaybackHost.
 */
fun createPlaybackRequest(): PlaybackApi = SuperRetrofit.getRetrofit(DiscussManager.discussPlaybackHost)
    .create(PlaybackApi::class.java)
