package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.main.model.livedomain.datasource.local.IndexUtil
import com.liulishuo.filedownloader.BaseDownloadTask

/**
 * metaFile is appended directly to the cache dir, with no separator added.
 */
private fun createDownloadPath(metaFile: String): String {
    return IndexUtil.getPlayCacheDir() + metaFile
}

fun BaseDownloadTask.makeMultiListenerSupport(): MultiListenerDownloadTask {
    return MultiListenerDownloadTask(this)
}
