/*
 * Opens the course calendar for a push, but checks login first. Logged-out users are sent to login
 * with a NextAction whose JSON is rebuilt from the same action name and payload, while logged-in
 * users go straight to CourseCalendarActivity.
 */
package com.zenletia.galtabex.push.launchers

import android.os.Bundle

import com.zenletia.galtabex.account.LoginResultManager
import com.zenletia.galtabex.account.NextAction
import com.zenletia.galtabex.account.model.LoginModel
import com.zenletia.galtabex.main.mycourse.calendar.ui.CourseCalendarActivity
import com.zenletia.galtabex.push.PushDispatcher
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate

/**
 * Push跳转课程表
 */
class LaunchLessonCalendarLauncher : PushLauncher<ActionTargetTime>() {

    override fun launch(delegate: StartActivityDelegate, actionName: String, data: ActionTargetTime?): PushState {
        // Null data is replaced by a fresh ActionTargetTime, so createLauncherActionJson always
        // receives an object.
        val extraTime = data ?: ActionTargetTime()
        if (!LoginModel.getInstance().hasLogin()) {
            LoginResultManager.goToKCLogin(Bundle(), NextAction("lessonCalendar", isLoad = false,
                actionJson = PushDispatcher.createLauncherActionJson("lessonCalendar", extraTime)))
        } else {
            // Reads the raw data rather than extraTime, so a null payload gives a null timestamp
            // here.
            CourseCalendarActivity.launch(delegate.activity, data?.timestamp)
        }
        return PushState.SUCCESS
    }
}
