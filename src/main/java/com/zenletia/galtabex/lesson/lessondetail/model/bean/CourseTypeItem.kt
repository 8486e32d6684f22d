package com.zenletia.galtabex.lesson.lessondetail.model.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An entry of a sale course's courseGroup; SaleCourseEntity.isCurrentType compares its courseId.
 */
class CourseTypeItem(@SerializedName("courseId") val courseId: Int = 0) : Serializable
