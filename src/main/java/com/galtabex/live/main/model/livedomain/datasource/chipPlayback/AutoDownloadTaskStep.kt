package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

/**
 * One run of the automatic chip download: the helper and seek that started it, and its id, so
 * that each step can start the next one (a newer id makes the old run stop).
 */
class AutoDownloadTaskStep(
    val helper: ChipSeekHelper,
    val params: ChipSeekParams,
    val downloadId: Long
)
