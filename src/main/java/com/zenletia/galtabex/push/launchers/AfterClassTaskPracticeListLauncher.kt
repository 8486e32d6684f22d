/*
 * Maps a push action carrying a Lesson onto the homework exam list screen for that lesson and
 * course.
 */
package com.zenletia.galtabex.push.launchers

import com.zenletia.galtabex.lesson.afterClass.ui.TaskExamListActivity
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Lesson
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate

/**
 * 作业试卷 列表
 */
class AfterClassTaskPracticeListLauncher : PushLauncher<Lesson>() {

    override fun launch(
        delegate: StartActivityDelegate,
        actionName: String,
        data: Lesson?
    ): PushState = PushState.SUCCESS.also {
        // A null lesson opens nothing, yet the result is still SUCCESS.
        if (data != null) {
            TaskExamListActivity.launch(delegate.getActivity(), data.lessonId, data.courseId)
        }
    }
}
