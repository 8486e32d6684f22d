/*
 * Question link response; errorCode has no @SerializedName, so Gson maps it by its field name.
 */
package com.galtabex.classroom.model.bean

import com.google.gson.annotations.SerializedName

data class QuestionLimitResponse(@SerializedName("questionsUrl")
                                 val questionsUrl: String? = "",
                                 var errorCode: Int? = null)
