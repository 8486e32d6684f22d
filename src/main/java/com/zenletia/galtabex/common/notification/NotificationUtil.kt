/*
 * Opens this app's notification settings from an Activity, falling back to the app-details screen
 * if the first launch throws. Also posts a text notification on the tomato channel; tapping it
 * opens TomatoActivity with its declared parent stack. On API 26 and later the channel is created
 * before each post.
 */
package com.zenletia.galtabex.common.notification

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.tomato.TomatoActivity

/**
 * Used as both the channel ID and the channel's visible name.
 */
const val tomatoNotificationId = "tomatoNotificationId"

fun Activity.toNotificationSetting() {
    val intent = Intent()
    try {

        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"

        intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
        intent.putExtra("android.provider.extra.CHANNEL_ID", applicationInfo.uid)

        intent.putExtra("app_package", packageName)
        intent.putExtra("app_uid", applicationInfo.uid)

        startActivity(intent)

    } catch (e: Exception) {
        e.printStackTrace()

        //普通情况下找不到的时候需要再特殊处理找一次

        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.fromParts("package", packageName, null)
        intent.putExtra("package", packageName)
        startActivity(intent)
    }
}

fun sendNoStorageNotification(content: String) {
    val context = KcApplicationDelegate.sApp.application
    val builder = NotificationCompat.Builder(context, tomatoNotificationId)
    builder.setSmallIcon(R.mipmap.ic_launcher)//设置图标
    builder.setContentText(content)//设置通知内容
    builder.setAutoCancel(true)//点击是否自动消失
    val stackBuilder = TaskStackBuilder.create(context)
    stackBuilder.addNextIntentWithParentStack(Intent(context, TomatoActivity::class.java))
    // Request code 0 with FLAG_UPDATE_CURRENT means each post updates the same PendingIntent
    // rather than creating a new one.
    builder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT))

    val manager = NotificationManagerCompat.from(context)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        builder.priority = NotificationCompat.PRIORITY_DEFAULT
    }
    if (Build.VERSION.SDK_INT >= 26) {
        val channel = NotificationChannel(tomatoNotificationId, tomatoNotificationId, NotificationManager.IMPORTANCE_DEFAULT)
        manager.createNotificationChannel(channel)
    }
    // The fixed ID 1 means each new call replaces the previous notification instead of adding
    // another.
    manager.notify(1, builder.build())
}
