/*
 * Binds the activity to BackGroundPlayService and drives its foreground playback. bindService
 * keeps the bound service once connected. startBackGround starts the foreground state, and
 * stopBackGround and unbindService undo the work. Calls through backGroundPlayService do nothing
 * until the connection arrives.
 */
package com.galtabex.live.main.presenter

import com.galtabex.live.utils.doLog
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BackGroundPlay(val context: android.app.Activity) {

    var mBackgroundConnection: android.content.ServiceConnection? = null

    var backGroundPlayService: BackGroundPlayService? = null

    //通知栏播放
    fun bindService() {

        // The null check stops repeated calls from binding twice.
        if (null == mBackgroundConnection) {
            mBackgroundConnection = object : android.content.ServiceConnection {
                override fun onServiceConnected(
                    name: android.content.ComponentName,
                    service: android.os.IBinder
                ) {
                    doLog(javaClass.name, "onServiceConnected")
                    // The cast expects the binder that BackGroundPlayService returns.
                    backGroundPlayService = (service as BackGroundPlayService.BackGroundPlayServiceBinder).service
                }

                override fun onServiceDisconnected(name: android.content.ComponentName) {
                    doLog(javaClass.name, "onServiceDisconnected")
                }
            }
            context.bindService(
                android.content.Intent(
                    context,
                    BackGroundPlayService::class.java
                ), mBackgroundConnection!!, android.content.Context.BIND_AUTO_CREATE
            )
        }
    }

    var canRunBackground: Boolean = false

    fun startBackGround(className: String) {
        if (canRunBackground) {
            kotlinx.coroutines.GlobalScope.launch {
                // Waits 200 ms off the main thread, then returns to Main to call the service. The
                // finishing check skips the call if the activity is closing by then.
                kotlinx.coroutines.delay(200)
                withContext(kotlinx.coroutines.Dispatchers.Main) {
                    if (!context.isFinishing) {
                        backGroundPlayService?.startForeground(context.intent, className)
                    }
                }
            }
        }
    }

    fun stopBackGround() {
        backGroundPlayService?.stopForeground()

    }

    fun unbindService() {
        mBackgroundConnection?.let {
            context.unbindService(it)
            // Cleared so bindService can bind again and a repeated unbind does nothing.
            mBackgroundConnection = null
        }
    }
}
