/*
 * A serializable record of a course change between courseId and exCourseId. isBackCourse is true
 * only when status is 1.
 */
package com.zenletia.galtabex.order.bean

import java.io.Serializable

data class ChangeHistory(
        val courseId: Int,
        val courseName: String,
        val exCourseId: Int,
        val exCourseName: String,
        val mtime: Long,
        val status: Int,
        var isLastItem: Boolean = false) : Serializable {
    fun isBackCourse(): Boolean {
        return status == 1
    }
}
