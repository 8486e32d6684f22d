/*
 * Sends the only-teacher tracker event, with type "1" when the view model's teacher-only flag is
 * on and "0" otherwise.
 */
package com.galtabex.classroom.modules.discuss

import com.galtabex.classroom.tracker.ClassroomTracker
import com.galtabex.classroom.tracker.TrackerEvent

/**
 * 只看老师的点击事件
 * */
internal object DiscussViewOnJustShowTeacherClick : DiscussViewHandler {
    override fun invoke(params: DiscussParams) {
        // A null flag value is treated as off.
        val isTeacher = params.viewModel.isJustShowTeacher.value == true
        ClassroomTracker.tracker(
            TrackerEvent.onlyTeacher, ClassroomTracker.addLiveStateParams(
                mutableMapOf("type" to if (isTeacher) "1" else "0")
            )
        )
    }
}
