/*
 * Runs a bound service that shows or removes a foreground notification for background playback. A
 * client binds and gets this instance from the binder's service property. It then calls
 * startForeground with the intent that a notification tap should open and the title to show. On
 * API 26 and up, a silent, non-vibrating channel is registered before each notification is built.
 * stopForeground and onDestroy both remove the notification.
 */
package com.galtabex.live.main.presenter

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Binder
import android.os.Build
import android.os.IBinder
import com.galtabex.live.R
import com.galtabex.live.utils.doLog

class BackGroundPlayService : Service() {

    /**
     * Used both as the channel id and as the id passed to the builder, so the two always match.
     */
    private val backGroundNotificationId = "background play"

    override fun onCreate() {
        super.onCreate()
        doLog(javaClass.name, "onCreate")
    }

    fun startForeground(intent: Intent, className: String) {
        doLog(javaClass.name, "startForeground:${intent.getStringExtra("extras_classroom")}")
        // The request code comes from the intent's hash code, and FLAG_UPDATE_CURRENT makes a
        // matching existing PendingIntent take on this intent's extras.
        val notificationClick = PendingIntent.getActivity(this, intent.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        val notification: Notification = createNotificationBuilder()
                .setContentTitle(className)
                .setContentText("正在后台播放，点击回到播放页~")
                .setContentIntent(notificationClick)
                .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher_foreground))
                .setSmallIcon(R.mipmap.ic_launcher_foreground)
                .build()
        // The fixed id means that a repeated call updates the same foreground notification instead
        // of adding a second one.
        startForeground(1000, notification)
    }

    fun stopForeground() {
        stopForeground(true)
    }


    private fun createNotificationBuilder(): Notification.Builder {
        val builder: Notification.Builder
        // Registering a channel id that already exists creates no duplicate, so running this on
        // every call is harmless.
        if (Build.VERSION.SDK_INT >= 26) {
            val mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel = NotificationChannel(backGroundNotificationId, "123", importance)
            mChannel.setSound(null, null)
            mChannel.enableVibration(false)
            mNotificationManager.createNotificationChannel(mChannel)
            builder = Notification.Builder(this, backGroundNotificationId)
        } else {
            builder = Notification.Builder(this)
        }
        return builder
    }

    override fun onBind(intent: Intent?): IBinder? {
        doLog(javaClass.name, "onBind")
        return BackGroundPlayServiceBinder()
    }

    /**
     * Only a caller in the same process can cast the IBinder from onBind to this class to reach
     * the service.
     */
    inner class BackGroundPlayServiceBinder : Binder() {
        val service: BackGroundPlayService get() {
            return this@BackGroundPlayService
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the notification even if the client never called stopForeground.
        stopForeground(true)
        doLog(javaClass.name, "onDestroy")
    }


}
