/*
 * Refreshes the player, speaker and web views after a configuration change. On device models in
 * the activity's delay list, it first waits 500 ms.
 */
package com.galtabex.classroom.view

import android.os.Build
import com.galtabex.live.utils.doLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.updateUiWhenConfigChanged(activity: ClassroomActivity) {
    doLog(javaClass.name, "Build.MODEL:${Build.MODEL}")
    if (activity.delayModelList.contains(Build.MODEL)) {
        delay(500)
    }
    activity.classPlayerView?.onConfigurationChanged()
    activity.audioAndVideoSpeakView?.onConfigurationChanged()
    // The web view update is posted to the root view, so it runs on a later main-thread pass after
    // the other two views are updated.
    activity.dataBinding?.rootView?.post(CustomWebViewConfigRunnable(activity))
}
