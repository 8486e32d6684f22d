package com.zenletia.galtabex.lesson.lessondetail.model.bean

import java.io.Serializable

/**
 * A teacher of a course in the course answers (teachers, teacher); the app reads nothing of it.
 */
class Teacher : Serializable
