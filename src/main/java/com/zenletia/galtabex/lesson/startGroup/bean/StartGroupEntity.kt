/*
 * Holds the data for starting a group: a lesson list, reminder text, rule link, team size and an
 * optional word.
 */
package com.zenletia.galtabex.lesson.startGroup.bean

import com.google.gson.annotations.SerializedName

/**
 * A missing lessons key gives null rather than an empty list, so callers must check it.
 */
data class StartGroupEntity(
        @SerializedName("lessons")
        val lessons: List<Lesson>?,
        @SerializedName("remind")
        val remind: String,
        @SerializedName("ruleUrl")
        val ruleUrl: String,
        @SerializedName("teamPersonNumber")
        val teamPersonNumber: Int,
        @SerializedName("word")
        val word: Word?
)
