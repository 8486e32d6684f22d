package com.zenletia.galtabex.lesson.lessondetail.model.bean

import java.io.Serializable

/**
 * An entry of a sale course's courseGroup; the app reads nothing of it.
 */
class CourseTypeItem : Serializable
