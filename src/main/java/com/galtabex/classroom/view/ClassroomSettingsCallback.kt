/*
 * Routes settings actions to the owning ClassroomActivity: avatar toggles go to its presenter and
 * are reported to the tracker, server and background-play actions go to its player view, and
 * feedback opens through the classroom service.
 */
package com.galtabex.classroom.view

import com.galtabex.classroom.ClassroomApi
import com.galtabex.classroom.common.log
import com.galtabex.classroom.tracker.ClassroomTracker
import com.galtabex.classroom.tracker.TrackerEvent

internal class ClassroomSettingsCallback(private val activity: ClassroomActivity) : SettingsCallback {
    override fun onAvatarCheckedChanged(isChecked: Boolean) {
        log("ClassroomActivity", "onAvatarCheckedChanged: isChecked = $isChecked")
        // The flag is set before the status check runs; with no presenter both calls are skipped.
        activity.presenter?.setIsUserOpenAvatar(isChecked)
        activity.presenter?.checkAvatarStatus()
        // The tracker gets type "1" for on and "0" for off.
        ClassroomTracker.tracker(TrackerEvent.switchShowTeacherCamera, mutableMapOf("type" to 
                if (isChecked) "1"
                else "0"))
    }

    override fun onShowServerClicked() {
        log("ClassroomActivity", "onShowServerClicked")
        activity.classPlayerView?.onShowServerClicked()
    }

    override fun onBackgroundPlayCheckedChanged(isChecked: Boolean) {
        log("ClassroomActivity", "onBackgroundPlayCheckedChanged: $isChecked")
        activity.classPlayerView?.onBackgroundPlayCheckedChanged(isChecked)
    }

    override fun onGotoFeedBack() {
        // A missing user id or lesson id is sent as an empty string.
        ClassroomApi.classroomService.gotoFeedBack(activity, ClassroomApi.classroomBean.userId ?: "",
                ClassroomApi.classroomBean.getRoomId(), ClassroomApi.classroomBean.lessonId ?: "",
                ClassroomApi.classroomBean.getCourseId(), ClassroomApi.classroomBean.courseName)
    }

}
