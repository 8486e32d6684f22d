/*
 * Opens the player for a lesson, choosing among audition playback, direct playback for logged-in
 * users, and a login prompt that carries the lesson. A null lesson gives ILLEGAL_ARGS; every other
 * path reports SUCCESS.
 */
package com.zenletia.galtabex.push.launchers

import android.os.Bundle

import com.zenletia.galtabex.account.LoginResultManager
import com.zenletia.galtabex.account.NextAction
import com.zenletia.galtabex.account.model.LoginModel
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Lesson
import com.zenletia.galtabex.main.mycourse.KCPlayUtils
import com.zenletia.galtabex.push.PushDispatcher
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate

/**
 *
 *    支持无登录打开播放器
 */
class OpenPlayerPushLauncher : PushLauncher<Lesson?>() {
    override fun launch(delegate: StartActivityDelegate, actionName: String, data: Lesson?): PushState {

        if (data != null) {
            // A nonzero auditionId is checked first, so audition lessons open without any login
            // check.
            if (data.auditionId != 0) {
                KCPlayUtils.gotoOnlinePlayOnAudition(delegate.activity, data)
            } else if (LoginModel.getInstance().hasLogin()) {
                KCPlayUtils.openPlayer(data)
            } else {
                // The lesson itself is encoded into the openPlayer action JSON, while NextAction
                // gets an empty name.
                LoginResultManager.goToKCLogin(Bundle(), NextAction("", false, PushDispatcher.createLauncherActionJson("openPlayer", data)))
            }
            return PushState.SUCCESS
        }

        return PushState.ILLEGAL_ARGS
    }


}
