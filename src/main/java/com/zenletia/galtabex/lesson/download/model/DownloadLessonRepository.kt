package com.zenletia.galtabex.lesson.download.model

/**
 * File-private log tag for this repository.
 */
private const val TAG = "DownloadLessonRepository"
