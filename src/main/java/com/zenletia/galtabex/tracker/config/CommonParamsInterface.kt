/*
 * Supplies the app, device, user and network values that AppInfo reads. An implementation is
 * assigned to AppInfo.commonInterface, and most values are non-null strings that AppInfo stores as
 * given.
 */
package com.zenletia.galtabex.tracker.config

import android.app.Activity
import android.app.Application

interface CommonParamsInterface {

    //kcLiveUid
    val kcLiveUid: String
    //渠道
    val appChannel: String
    //app版本号
    val appVersion: String
    //应用ID
    val applicationId: String
    //IMEI
    val IMEI: String
    //设备ID
    val deviceId: String
    //屏幕宽
    val screenWidth: String
    //屏幕高
    val screenHeight: String

    val netName: String
    val CA: String
    fun hasLogin(): Boolean
    val serverTime: String
    //获取活动对象
    fun getParentActivity(): Activity?
    val application: Application
    val trackerHost: String

    val adId: String
    val pt: String
    val platform: String

    fun wifi(): String

}
