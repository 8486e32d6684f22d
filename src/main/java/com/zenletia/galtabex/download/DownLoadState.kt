package com.zenletia.galtabex.download

import androidx.annotation.IntDef

/**
 * A download state of a lesson or data file: 0 failed, 1 completed, 2 paused, 3 waiting,
 * 4 downloading.
 */
@IntDef(0, 1, 2, 3, 4)
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION)
annotation class DownLoadState
