/*
 * Opens the course detail page for a clicked recommendation through the classroom service, passing
 * its course id in a Bundle under course_id.
 */
package com.galtabex.classroom.modules.discuss

import android.os.Bundle
import com.galtabex.classroom.ClassroomApi
import com.galtabex.classroom.PageName
import com.galtabex.classroom.model.bean.Recommend

internal object RecommendClickAction : (Recommend) -> Unit {
    override fun invoke(courseBean: Recommend) {
        ClassroomApi.getClassroomService().openOtherPage(Bundle().apply {
            putString("course_id", courseBean.getCourseId())
        }, PageName.COURSE_DETAIL)
    }
}
