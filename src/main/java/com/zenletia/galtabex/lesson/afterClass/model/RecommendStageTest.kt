/*
 * Pairs a lesson id and title with a nested StageTest, read by Gson from the matching JSON keys.
 */
package com.zenletia.galtabex.lesson.afterClass.model

import com.google.gson.annotations.SerializedName
import com.zenletia.galtabex.lesson.purchased.bean.StageTest

data class RecommendStageTest(
    @SerializedName("lessonId") var lessonId: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("stageTest") var stageTest: StageTest? = null
)
