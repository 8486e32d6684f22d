/*
 * Carries course and lesson ids plus an optional SubExe; Gson fills each nullable field from the
 * same-named JSON key.
 */
package com.zenletia.galtabex.lesson.practice.model

import com.google.gson.annotations.SerializedName
import com.zenletia.galtabex.lesson.afterClass.model.SubExe

data class QuestionAnalysisExtra (
        @SerializedName("courseId")
        var courseId: String?,
        @SerializedName("lessonId")
        var lessonId: String?,
        @SerializedName("subExe")
        var subExe: SubExe?
)
