/*
 * NPS answer for one course lesson; status should be STATUS_AGREE or STATUS_REJECT, which
 * @NpsStatus checks only through lint at source level.
 */
package com.galtabex.classroom.model.bean

import com.google.gson.annotations.SerializedName

data class NpsAnswer(@SerializedName("courseId")
                     val courseId: String,
                     @SerializedName("lessonId")
                     val lessonId: String,
                     @NpsStatus
                     @SerializedName("status")
                     val status: Int)
