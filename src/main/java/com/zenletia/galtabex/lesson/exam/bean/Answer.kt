/*
 * One answer to one question, sent as JSON.
 */
package com.zenletia.galtabex.lesson.exam.bean

import com.google.gson.annotations.SerializedName

data class Answer(
        @SerializedName("answer")
        var answer: String?,
        @SerializedName("questionNo")
        var questionNo: String?
)
