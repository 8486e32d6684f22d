package com.zenletia.galtabex.lesson.lessondetail.bean

import java.io.Serializable

/**
 * An audition entry of a course's lesson list (auditionList); listed before the lessons.
 */
class AuditionListBean : Serializable
