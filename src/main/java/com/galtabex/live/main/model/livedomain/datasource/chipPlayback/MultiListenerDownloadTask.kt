/*
 * Wraps a download task by delegation and fans its completion and error callbacks out to many
 * registered listeners. The constructor installs one internal listener on the wrapped task.
 * Started and progress events are only logged. Calling setListener on this wrapper is delegated to
 * the wrapped task and would displace that fan-out listener.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.utils.doLog
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadSampleListener

class MultiListenerDownloadTask(baseDownloadTask: BaseDownloadTask) : BaseDownloadTask by baseDownloadTask {

    /**
     * Listeners are notified in insertion order, and one added twice is notified twice.
     */
    val listenerList = ArrayList<SupportFileDownloadSampleListener>()

    init {
        baseDownloadTask.setListener(object : FileDownloadSampleListener() {
            override fun started(task: BaseDownloadTask?) {
                super.started(task)
                doLog(this.javaClass.name, "MultiListenerDownloadTask started:${task?.url} ")
            }

            override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                super.progress(task, soFarBytes, totalBytes)
                // Float division gives the ratio, e.g. 512 of 1024 bytes logs 0.5, and a zero
                // total logs NaN or Infinity rather than throwing.
                doLog(this.javaClass.name, "MultiListenerDownloadTask ${task?.url} download progress:${soFarBytes.toFloat()/totalBytes}")
            }

            override fun error(task: BaseDownloadTask?, e: Throwable?) {
                super.error(task, e)
                listenerList.forEach {
                    it?.error(task, e)
                    doLog(this.javaClass.name, "MultiListenerDownloadTask download error:${e?.message}")
                }
            }

            override fun completed(task: BaseDownloadTask?) {
                super.completed(task)
                listenerList.forEach {
                    it?.completed(task)
                    doLog(this.javaClass.name, "MultiListenerDownloadTask download completed:${it?.hashCode()}")
                }
            }
        })
    }

    /**
     * Returns this so registrations can be chained, and a listener added after an event fires does
     * not receive that event.
     */
    fun addListener(listener: SupportFileDownloadSampleListener): MultiListenerDownloadTask {
        listenerList.add(listener)
        return this
    }

    /**
     * Only completion and error are forwarded, so implementers need just these two callbacks.
     */
    interface SupportFileDownloadSampleListener {
        fun completed(task: BaseDownloadTask?)
        fun error(task: BaseDownloadTask?, e: Throwable?)
    }
}
