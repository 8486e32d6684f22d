/*
 * Lesson data nested in both group entities, required in GroupDetailEntity but nullable in
 * GroupMainEntity.
 */
package com.zenletia.galtabex.lesson.startGroup.bean

import com.google.gson.annotations.SerializedName

data class Lesson(
    @SerializedName("lessonId")
    val lessonId: Int,
    @SerializedName("lessonTitle")
    val lessonTitle: String,
    @SerializedName("remind")
    val remind: String,
    @SerializedName("rules")
    val rules: List<Rule>,
    @SerializedName("tag")
    val tag: String
)
