/*
 * Gson-mapped metadata for one offline lesson: its lesson id, an md5 string, and the ids, indexes
 * and names of its group, stage group and assist stage, each nullable so missing JSON keys stay
 * null.
 */
package com.zenletia.galtabex.lesson.download.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, which lets
 * Gson build it with those defaults before filling in the keys present.
 */
data class OfflineLessonInfo(
        @SerializedName("assistStageId")
        val assistStageId: Int? = null,
        @SerializedName("assistStageIndex")
        val assistStageIndex: Int? = null,
        @SerializedName("assistStageTitle")
        val assistStageTitle: String? = null,
        @SerializedName("groupId")
        val groupId: Int? = null,
        @SerializedName("groupIndex")
        val groupIndex: Int? = null,
        @SerializedName("groupName")
        val groupName: String? = null,
        @SerializedName("lessonId")
        val lessonId: String? = null,
        @SerializedName("md5")
        val md5: String? = null,
        @SerializedName("needPersonTrainer")
        val needPersonTrainer: Int? = null,
        @SerializedName("stageGroupId")
        val stageGroupId: Int? = null,
        @SerializedName("stageGroupIndex")
        val stageGroupIndex: Int? = null,
        @SerializedName("stageGroupName")
        val stageGroupName: String? = null
)
