/*
 * Serializable ids of a live lesson, user, room and course, to attach to a feedback.
 */
package com.zenletia.galtabex.feedback.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 直播反馈的附加参数
 */
data class LiveFeedbackExtra(
    @SerializedName("uid")
    val uid: String? = null,
    @SerializedName("roomId")
    val roomId: String? = null,
    @SerializedName("lessonId")
    val lessonId: String? = null,
    @SerializedName("courseId")
    val courseId: String? = null,
    @SerializedName("courseName")
    val courseName: String? = null
) : Serializable {
    companion object {
        /**
         * Key built from the class's simple name, with a literal fallback if reflection gives
         * none.
         */
        val liveFeedbackExtraTag get() = LiveFeedbackExtra::class.simpleName ?: "LiveFeedbackExtra"
    }
}
