/*
 * Reacts to connectivity broadcasts by reading the active network from ConnectivityManager. It
 * logs when there is no network, on WiFi and on mobile data. On mobile data it also schedules a
 * delayed app toast warning about data use.
 */
package com.galtabex.live.rtmp.room

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.galtabex.classroom.ClassroomApi
import com.galtabex.live.utils.doLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 网络状态
 */
class NetworkReceiver : BroadcastReceiver() {

    /**
     * Holds the pending toast job, so a later mobile-network broadcast can cancel a toast that has
     * not shown yet.
     */
    var toastJob: Job? = null

    override fun onReceive(context: Context, intent: Intent) {

        doLog(javaClass.name, "action:${intent.action}")
        //如果想对当前网络状态作出处理
        val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // A missing network and a network that exists but is not connected both only log the same
        // message.
        if (activeNetworkInfo == null) {
            doLog(javaClass.name, "当前没有网络连接，请确保你已经打开网络 ")
        } else if (activeNetworkInfo.isConnected) {
            if (activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI) {
                doLog(javaClass.name, "当前WiFi连接可用 ")
            } else if (activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                doLog(javaClass.name, "当前移动网络连接可用 ")
                // If broadcasts arrive less than 500 ms apart, cancelling the earlier job means
                // only the last one shows a toast.
                toastJob?.cancel()
                // Runs on GlobalScope with the Main dispatcher, so the toast shows on the UI
                // thread after a 500 ms delay.
                toastJob = GlobalScope.launch(Dispatchers.Main) {
                    delay(500)
                    ClassroomApi.classroomService.showAppToast("正在使用移动网络，请注意流量消耗")
                }
            }
        } else {
            doLog(javaClass.name, "当前没有网络连接，请确保你已经打开网络 ")
        }
    }
}
