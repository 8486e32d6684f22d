/*
 * Queues zip paths and indexes them one at a time. Each path gets an IndexCacher, held in indexMap
 * while its fileIndex stream runs. When that stream completes or fails, the next queued path is
 * started. pullIndexCacher hands out the running cacher for a path, or builds one. Other helpers
 * clear the play cache and log directory, and unZipFile extracts entries under playCacheDir/<zip
 * name>/, rewriting a file only when its MD5 differs.
 */
package com.galtabex.live.main.model.livedomain.datasource.local

import com.galtabex.live.Env
import com.galtabex.live.KliveImp
import com.galtabex.live.getFileMD5
import com.galtabex.live.getInputStreamMd5
import com.galtabex.live.utils.doLog

import io.reactivex.Observable
import io.reactivex.rxkotlin.toObservable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.util.HashMap
import java.util.concurrent.LinkedBlockingDeque
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

object IndexUtil {
    /**
     * Paths waiting to be indexed, in FIFO order; take() would block on an empty deque, so the
     * queue is checked for emptiness first.
     */
    private val list = LinkedBlockingDeque<String>()
    /**
     * Set when a chain starts and cleared only once the queue is found empty, so a new path joins
     * the running chain instead of starting another.
     */
    private var isRunning = false
    /**
     * Holds only the cacher currently being indexed, keyed by its path.
     */
    private val indexMap = HashMap<String, IndexCacher<*>>()
    val PLAY_CACHE = "play_cache"
    private val TAG = "IndexUtil"
    fun indexFile(path: String) {
        list.put(path)
        if (!isRunning)
            indexFile()
    }

    /**
     * Returns the running cacher for this path, or builds a new one that is not stored; the cast
     * to IndexCacher<D> is unchecked.
     */
    fun <D> pullIndexCacher(path: String): IndexCacher<D> {
        return (indexMap[path] ?: createIndexCacher(path)) as IndexCacher<D>
    }

    internal fun indexFile() {
        isRunning = true
        if (!list.isEmpty()) {
            val time = System.currentTimeMillis()
            val file = list.take()
            KliveImp.log(TAG, "start index path = $file")
            val cacher: IndexCacher<*> = createIndexCacher(file)
            indexMap.set(file, cacher)
            // Completion and error both drop the map entry and recurse, so paths are indexed
            // strictly one after another.
            cacher.fileIndex.doOnComplete {
                (javaClass.name doLog "index time:" + (System.currentTimeMillis() - time))
                KliveImp.log(TAG, "finsh index path = $file")
                indexMap.remove(file)
                indexFile()
            }.subscribe({

            }, {
                (javaClass.name doLog "index error")
                indexMap.remove(file)
                indexFile()
            })
        } else {
            isRunning = false
        }
    }

    /**
     * Any entry whose name ends in "kpm" (e.g. "a/b.kpm") selects ChipIndexCacher; use closes the
     * zip even on that early return.
     */
    private fun createIndexCacher(file: String): IndexCacher<*> {
        ZipFile(file).use { zip ->
            zip.entries().iterator().forEach {
                if (it.name.endsWith("kpm")) {
                    return ChipIndexCacher(file)
                }
            }
        }
        return IndexCacherImpl(file)
    }

    fun cleanCaches(){
        cleanPlayCache()
        File(Env.logDir).let {
            deleteAllFilesOfDir(it)
            it.mkdirs()
        }
    }

    fun cleanPlayCache() {
        File(playCacheDir).let {
            deleteAllFilesOfDir(it)
            it.mkdirs()
        }
    }

    /**
     * Deletes children first, so each directory is already empty when its own delete runs.
     */
    private fun deleteAllFilesOfDir(path: File) {
        if (!path.exists())
            return
        if (path.isFile) {
            path.delete()
            return
        }
        val files = path.listFiles()
        for (i in files.indices) {
            deleteAllFilesOfDir(files[i])
        }
        path.delete()
    }


    val playCacheDir: String
        get() = Env.sApp.filesDir.toString() + File.separator + PLAY_CACHE + File.separator

    @JvmName("playCacheDirPath")
    fun getPlayCacheDir(): String = playCacheDir

    fun unZipFile(zipFile: ZipFile, vararg zipEntry: ZipEntry) = unZipFile(zipFile, zipEntry.iterator())

    // Extracts each entry into the play cache, reusing files whose MD5 already matches the entry.
    fun unZipFile(zipFile: ZipFile, iterator: Iterator<ZipEntry>) = iterator.toObservable().flatMap {
        // Each entry gets its own Observable subscribed on the io scheduler, so flatMap may
        // extract entries concurrently and emit files in any order.
        zipItem -> Observable.create<File> { emmiter ->
            (javaClass.name doLog "zipItem:" + zipItem.name + " thread:" + Thread.currentThread())
            val file = File(getFilePath(zipFile.name, zipItem.name))
            // Rejects entry names such as "../x" whose canonical path leaves this zip's own
            // folder.
            if (!isInsideDir(file, File(playCacheDir + zipFile.name))) {
                emmiter.onError(Throwable("zip error " + zipItem.name))
                return@create
            }
            val input = zipFile.getInputStream(zipItem)
            // Hashes the entry first; the copy below opens a fresh stream.
            val md5 = getInputStreamMd5(input)
            if (!file.parentFile.exists())
                file.parentFile.mkdirs()

            if (!file.exists() || file.getFileMD5() != md5) {
                file.delete()
                file.createNewFile()
                FileOutputStream(file).use { output ->
                    zipFile.getInputStream(zipItem).use {
                        val buffer = ByteArray(1024*8)
                        var count = 0
                        // The lambda stores the read count and yields it, ending the loop at end
                        // of stream (-1).
                        while ( {count = it.read(buffer);count }() > 0) {
                            output.write(buffer.copyOf(count))
                        }
                    }
                }
            }
            // Emits the file only if its MD5 matches the entry after any rewrite.
            if (file.exists() && md5 == file.getFileMD5()) {
                emmiter.onNext(file)
            } else {
                emmiter.onError(Throwable("zip error " + zipItem.name))
            }
            emmiter.onComplete()
        }.subscribeOn(Schedulers.io())


    }

    /**
     * E.g. dirname "a.zip", fileName "img/1.png" gives playCacheDir + "a.zip/img/1.png".
     */
    internal fun getFilePath(dirname: String, fileName: String) = playCacheDir + dirname + File.separator + fileName

    /**
     * Appending the separator keeps a sibling such as "a.zip2" from matching "a.zip"; the
     * directory itself does not count as inside.
     */
    private fun isInsideDir(file: File, dir: File): Boolean {
        val dirPath = dir.canonicalPath
        return file.canonicalPath.startsWith(dirPath + File.separator)
    }
}
