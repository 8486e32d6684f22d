/*
 * Controls a download manager offers for DItem tasks: start or pause one task, or all tasks.
 */
package com.zenletia.galtabex.download

import com.zenletia.galtabex.lesson.download.IDownloadItem

interface DownloadTaskInterface<DItem : IDownloadItem> {
    fun startDownloadTask(task: DItem? = null)

    fun pauseTask(task: DItem)

    fun pauseAllTasks()

    fun startAllTasks()
}
