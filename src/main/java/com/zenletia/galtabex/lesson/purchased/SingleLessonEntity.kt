/*
 * Gson model pairing a course with a lesson, read from the JSON keys "course" and "lesson".
 */
package com.zenletia.galtabex.lesson.purchased

import com.google.gson.annotations.SerializedName
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Course
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Lesson

import java.io.Serializable

/**
 * Java serialization of this entity works only if Course and Lesson are Serializable as well.
 */
data class SingleLessonEntity(
        @SerializedName("course")
        val course: Course,
        @SerializedName("lesson")
        val lesson: Lesson) : Serializable
