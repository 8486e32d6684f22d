/*
 * Shows a profile-editing dialog when a personal push arrives and returns the user's answer to a
 * web page. launch picks the host screen, popDialog chooses a dialog from the push's numeric type,
 * and callback sends the JSON string built from the push's callback and the chosen value. That
 * string goes to the web content of either a PurchasedLessonActivity or a WebViewActivity.
 */
package com.zenletia.galtabex.push.launchers

import androidx.activity.ComponentActivity
import com.google.gson.JsonObject
import com.zenletia.galtabex.common.getJsonString
import com.zenletia.galtabex.lesson.purchased.ui.PurchasedLessonActivity
import com.zenletia.galtabex.profile.dialog.BirthDayDialog
import com.zenletia.galtabex.profile.dialog.CollegeSearchDialog
import com.zenletia.galtabex.profile.dialog.GenderDialog
import com.zenletia.galtabex.profile.dialog.GradeDialog
import com.zenletia.galtabex.profile.dialog.NickNameDialog
import com.zenletia.galtabex.profile.dialog.UserIconDialog
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate
import com.zenletia.galtabex.webview.WebViewActivity
import com.zenletia.galtabex.webview.WebViewFragment

class PersonalPushLauncher : PushLauncher<PersonalPushEntity>() {

    /**
     * A null payload gives NO_ACTION_ERROR. Any payload returns SUCCESS, even when the current
     * activity is neither supported type and nothing is shown.
     */
    override fun launch(delegate: StartActivityDelegate, actionName: String, data: PersonalPushEntity?): PushState {
        // The elvis return only fires when data is null, because the let block itself yields Unit,
        // not null.
        data?.let {
            when (val activity = delegate.activity) {
                is PurchasedLessonActivity -> {
                    popDialog(activity, it)
                }
                is WebViewActivity<*> -> {
                    popDialog(activity, it)
                }
            }
        } ?: return PushState.NO_ACTION_ERROR
        return PushState.SUCCESS
    }

    private fun popDialog(
        activity: ComponentActivity,
        data: PersonalPushEntity
    ) {
        // Types 1 to 7 each open one dialog; any other type shows nothing. For example, type 2
        // passes the chosen gender under the key "gender" to getJsonString.
        when (data.type) {
            1 -> {
                GradeDialog(activity) {
                    callback(activity, data.callback.getJsonString("id", it.toString()))
                }.show()
            }
            2 -> {
                GenderDialog(activity) {
                    callback(activity, data.callback.getJsonString("gender", it.toString()))
                }.show()
            }
            3 -> {
                BirthDayDialog(activity)
                    .show {
                        callback(activity, data.callback.getJsonString("birthday", it.toString()))
                    }
            }
            // Types 4 and 5 both open CollegeSearchDialog with needUpload false and differ only in
            // the second argument, true versus false.
            4 -> {
                CollegeSearchDialog(activity, true, false) {
                    callback(activity, data.callback.getJsonString("text", it))
                }.show()
            }
            5 -> {
                CollegeSearchDialog(activity, false, needUpload = false) {
                    callback(activity, data.callback.getJsonString("text", it))
                }.show()
            }
            6 -> {
                NickNameDialog(activity) {
                    callback(activity, data.callback.getJsonString("nickName", it))
                }.show()
            }
            7 -> {
                // The avatar dialog is only shown inside a WebViewActivity, so type 7 does nothing
                // in a PurchasedLessonActivity. It replies through callbackToWeb directly rather
                // than through callback, adding isSystemAvatar as an extra property.
                if (activity is WebViewActivity<*>) {
                    UserIconDialog(activity) { avatarUrl, isSystemAvatar ->
                        val finalCallbackString = data.callback.getJsonString(
                            "avatarUrl",
                            avatarUrl,
                            JsonObject().apply { addProperty("isSystemAvatar", isSystemAvatar) })
                        activity.callbackToWeb(finalCallbackString)
                    }
                        .apply { show() }
                        .let {
                            // The dialog is shown first and then handed to the activity through
                            // setUserIcon.
                            activity.setUserIcon(it)
                        }
                }
            }
        }
    }

    /**
     * Routes the finished callback string to the page of the host. PurchasedLessonActivity runs it
     * as JavaScript in the admission task dialog's web fragment, and WebViewActivity passes it to
     * callbackToWeb. Other activities drop it.
     */
    fun callback(activity: ComponentActivity, callbackStr: String) {
        when (activity) {
            is PurchasedLessonActivity -> {
                getWebFragment(activity)?.loadJs(callbackStr)
            }
            is WebViewActivity<*> -> {
                activity.callbackToWeb(callbackStr)
            }
        }
    }

    /**
     * May return null, and callback then skips loading the script.
     */
    private fun getWebFragment(activity: PurchasedLessonActivity): WebViewFragment? =
        activity.dialogManager.admissionTaskDialog.getWebFragmentByTag()
}
