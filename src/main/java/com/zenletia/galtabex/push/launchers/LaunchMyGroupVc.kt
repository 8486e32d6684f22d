/*
 * Opens the user's group list for a course, with the course id read from the nested MyGroupExtras
 * payload.
 */
package com.zenletia.galtabex.push.launchers

import com.google.gson.annotations.SerializedName
import com.zenletia.galtabex.lesson.startGroup.ui.MyGroupActivity
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate

/**
 * 我的群组列表页
 */
class LaunchMyGroupVc : PushLauncher<LaunchMyGroupVc.MyGroupExtras>() {
    override fun launch(delegate: StartActivityDelegate, actionName: String, data: MyGroupExtras?): PushState {
        // Null data leaves nothing launched, but SUCCESS is returned.
        data?.let {
            MyGroupActivity.launch(delegate.activity, data.courseId)
        }
        return PushState.SUCCESS
    }

    /**
     * Gson fills courseId from the courseId key, and the field is a non-null Int.
     */
    data class MyGroupExtras(
            @SerializedName("courseId")
            val courseId: Int
    )
}
