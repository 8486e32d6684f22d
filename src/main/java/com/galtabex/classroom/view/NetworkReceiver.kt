/*
 * On each connectivity broadcast, asks the discuss presenter to check the network. Unless the
 * active network is Wi-Fi, it also restarts the activity's network check task on the main thread.
 */
package com.galtabex.classroom.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.galtabex.classroom.common.NetworkUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class NetworkReceiver(private val activity: ClassroomActivity) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        activity.presenter?.discussPresenter?.checkNetwork()
        // Only re-check when the active network is not Wi-Fi
        if (ConnectivityManager.TYPE_WIFI != NetworkUtil.getActiveNetworkType(activity)) {
            // Cancelling the previous job first keeps this receiver from stacking up parallel
            // check tasks.
            activity.checkTaskJob?.cancel()
            activity.checkTaskJob = GlobalScope.launch (Dispatchers.Main) { activity.checkNetTask(this) }
        }
    }
}
