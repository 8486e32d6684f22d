package com.galtabex.classroom.model.bean

import java.io.Serializable

/**
 * The lesson a classroom was opened for, handed over in the intent: its ids, and its download
 * state as the host app last reported it (0 unknown; the host's download states otherwise).
 */
class KLesson : Serializable {
    var courseId: String = ""
    var lessonId: String = ""
    var state: Int = 0

    override fun toString(): String {
        return "KLesson(courseId='$courseId', lessonId='$lessonId', state=$state)"
    }
}
