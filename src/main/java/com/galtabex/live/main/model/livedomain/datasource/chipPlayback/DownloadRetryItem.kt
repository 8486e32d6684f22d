/*
 * Downloads one file, named by its MD5, into a directory and reuses a copy already on disk when
 * its MD5 matches. doRequest reports through the callback: (true, file) for a cached hit or a
 * verified download, and (false, null) for a download error or a checksum mismatch. Before
 * starting, it pauses and replaces any task stored under the same URL in the global
 * Env.downloadTaskCache, and the listener removes the entry when the task finishes.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.Env
import com.galtabex.live.getFileMD5
import com.galtabex.live.getInvokePathString
import com.galtabex.live.main.model.AndroidStreamReporter
import com.galtabex.live.main.model.retryAble.IRetryItem
import com.galtabex.live.utils.doLog
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.exception.PathConflictException
import java.io.File
import java.io.FileInputStream

/**
 *
 *desc   :强制下载分片的带重试接口封装
 *
 */
class DownloadRetryItem(
    val dir: String,
    val preFixUrl: String,
    val tail: String,
    val md5: String,
    val type: String
) :
    IRetryItem<File?> {
    override fun doRequest(callback: (Boolean, File?) -> Unit) {
        // Concatenated with no separator added, so dir must end with one for the file to land
        // inside it.
        val createDownloadPath = dir + md5
        doLog(
            this::class.java.name,
            "createDownloadPath:" + createDownloadPath
        )
        val dirFile = File(dir)
        if (!dirFile.exists()) {
            dirFile.mkdirs()
        }
        doLog(
            this::class.java.name,
            "createDownloadPath1:" + createDownloadPath
        )
        val file = File(createDownloadPath)
        // The cached copy counts only if its MD5 matches; otherwise the file is downloaded again
        // and overwritten.
        if (file.exists() && getFileMD5(
                file
            ) == md5
        ) {
            callback.invoke(true, file)
            doLog(this::class.java.name, "callback:" + createDownloadPath)
            // Only the kpm and pdf types are reported, with an elapsed time of 0 for a cache hit.
            if (type == "kpm") {
                AndroidStreamReporter.reportDownloadFinish("offline cache", 2L, type, 0)
            } else if (type == "pdf") {
                AndroidStreamReporter.reportDownloadFinish("offline cache", 2L, type, 0)
            }
        } else {
            val realUrl = preFixUrl + "/" + tail
            doLog(this::class.java.name, "realUrl:" + realUrl)
            val startTime = System.currentTimeMillis()
            val listener = object : FileDownloadSampleListener() {

                override fun error(task: BaseDownloadTask?, e: Throwable?) {
                    // Another task writing to the same path caused the failure, so it is paused.
                    if (e is PathConflictException) {
                        val anotherTaskId = e.anotherSamePathTaskId
                        // pause the other task that writes to the same target path
                        FileDownloader.getImpl().pause(anotherTaskId)
                    }
                    Env.downloadTaskCache.remove(task?.url ?: "")
                    doLog(
                        this::class.java.name,
                        "download error:" + e?.message + " " + realUrl + " createDownloadPath:" + createDownloadPath + " " + e?.stackTrace?.getInvokePathString(
                            30
                        )
                    )
                    AndroidStreamReporter.reportDownloadFail(
                        realUrl,
                        2L,
                        e?.message + e?.stackTrace?.getInvokePathString(30)
                    )
                    callback.invoke(false, null)
                }

                override fun completed(task: BaseDownloadTask?) {
                    Env.downloadTaskCache.remove(task?.url ?: "")
                    val file = File(task!!.path)
                    val fileMD5 = getFileMD5(file)
                    doLog(this::class.java.name, "fileMD5:$fileMD5 md5:$md5")
                    // A mismatching file is deleted so that the next request does not take it as a
                    // cached hit.
                    if (fileMD5 == md5) {
                        doLog(
                            this::class.java.name,
                            "task!!.path:" + task.path + " " + FileInputStream(file).use { it.available() } + " url:" + realUrl
                        )
                        if (type == "kpm") {
                            AndroidStreamReporter.reportDownloadFinish(
                                realUrl,
                                2L,
                                type,
                                System.currentTimeMillis() - startTime
                            )
                        } else if (type == "pdf") {
                            AndroidStreamReporter.reportDownloadFinish(
                                realUrl,
                                2L,
                                type,
                                System.currentTimeMillis() - startTime
                            )
                        }
                        doLog(this::class.java.name, "callback1:" + createDownloadPath)
                        callback.invoke(true, file)
                    } else {
                        doLog(this::class.java.name, "md5 校验失败")
                        file.delete()
                        doLog(this::class.java.name, "callback2:" + createDownloadPath)
                        callback.invoke(false, null)
                    }
                }
            }
            // An earlier task for this URL is paused and dropped first, so that only the new task
            // writes to this path.
            Env.downloadTaskCache[realUrl]?.pause()
            Env.downloadTaskCache.remove(realUrl)
            val task = FileDownloader.getImpl().create(
                realUrl
            ).setPath(createDownloadPath)
                .setForceReDownload(true)
                .setListener(
                    listener
                )
            task.start()
            Env.downloadTaskCache[realUrl] = task
        }
    }
}
