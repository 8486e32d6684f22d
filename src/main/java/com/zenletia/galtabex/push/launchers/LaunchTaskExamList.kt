/*
 * Opens TaskExamListActivity for a lesson and course taken from the push payload.
 */
package com.zenletia.galtabex.push.launchers

import android.content.Context

import com.zenletia.galtabex.lesson.afterClass.ui.TaskExamListActivity
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate

class LaunchTaskExamList : PushLauncher<LaunchTaskExamListEntity>() {
    override fun launch(delegate: StartActivityDelegate, actionName: String, data: LaunchTaskExamListEntity?): PushState {
        data?.apply {
            // The ids are passed as strings, so a null id arrives as the text "null".
            TaskExamListActivity.launch(delegate.getActivity() as Context, lessonId.toString(), courseId.toString())
        }
        // SUCCESS is returned even when the payload is null and nothing opened.
        return PushState.SUCCESS
    }
}
