package com.zenletia.galtabex.tracker.config

import android.app.Activity
import android.app.Application

/**
 * Supplied by the host app. Assign it to AppInfo.commonInterface before AppInfo.instance is first
 * read.
 */
interface CommonParamsInterface {

    //kcLiveUid
    fun getKcLiveUid(): String
    //渠道
    fun getAppChannel(): String
    //app版本号
    fun getAppVersion(): String
    //应用ID
    fun getApplicationId(): String
    //IMEI
    fun getIMEI(): String
    //设备ID
    fun getDeviceId(): String
    //屏幕宽
    fun getScreenWidth(): String
    //屏幕高
    fun getScreenHeight(): String

    fun getNetName():String
    fun getCA():String
    fun hasLogin(): Boolean
    fun getServerTime(): String
    //获取活动对象
    fun getParentActivity(): Activity
    fun getApplication(): Application
    fun getTrackerHost():String

    fun getAdId():String
    fun getPt():String
    fun getPlatform():String

    fun wifi(): String

}
