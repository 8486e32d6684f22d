/*
 * After a 1.5-second delay, warns that playback is not on Wifi. Without a known data size it only
 * shows a toast about mobile data use. With a known size it pauses any playing playback and
 * reveals the no-Wifi alert, which NoWifiProceedClickListener later hides.
 */
package com.galtabex.classroom.view

import android.view.View
import com.galtabex.classroom.R
import com.galtabex.classroom.common.byte2MegaByte
import com.galtabex.live.utils.doLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun ClassroomActivity.checkNetTask(scope: CoroutineScope) {
    delay(1500)
    doLog(scope.javaClass.name, "checkNetTask")
    // A missing presenter, playback info or size counts as 0, which leads to the toast branch.
    val dataSize = presenter?.playbackInfo?.dataSize ?: 0
    when {
        dataSize <= 0 -> {
            showToast("非Wifi环境，播放将消耗流量")
        }
        else -> {
            // With a known size, playing playback is paused and the alert shows the size in megabytes.
            if (presenter?.classPlayerPresenter?.view?.playerController?.kPlayer?.isPlaybackPlaying() == true) {
                presenter?.classPlayerPresenter?.playOrPause()
            }
            dataBinding?.playerControllerLayout?.noWifiContainerView?.visibility = View.VISIBLE
            dataBinding?.playerControllerLayout?.noWifiAlertTextView?.text = getString(R.string.classroom_no_wifi_alert, dataSize.byte2MegaByte())
        }
    }
}
