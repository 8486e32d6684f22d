package com.galtabex.classroom.model.bean

import androidx.annotation.IntDef

/**
 * NPS的返回状态。状态码需要使用这两个
 */
@IntDef(STATUS_AGREE, STATUS_REJECT)
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD)
annotation class NpsStatus
