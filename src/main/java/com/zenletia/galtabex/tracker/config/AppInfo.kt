/*
 * Holds device, app and user details as one lazily created instance, filled from the
 * CommonParamsInterface stored in commonInterface. The constructor runs initAppInfo, which copies
 * fixed values and then calls updataAppinfo for values that can change; updataAppinfo can be
 * called again later to refresh them. commonInterface must be set before instance is first read,
 * because every reader applies !! to it. getJsonObject re-reads wifi, network type, ip and uid at
 * call time instead of using the stored fields.
 */
package com.zenletia.galtabex.tracker.config

import android.os.Build
import com.google.gson.JsonObject
import com.zenletia.galtabex.tracker.utils.IpGetUtil

class AppInfo private constructor(){
    var device_id =""// : 设备ID
    var app_version = "" //: APP版本号
    var imei = ""//: IMEI
    var manufacturer = ""//: 厂商
    var model  = ""//: 型号
    var os = ""//: 操作系统
    var osVersion = ""//: 操作系统版本
    var screenHeight = ""//: 设备屏幕高
    var screenWidth = ""//:屏幕宽
    var carrier = ""//:运营商
    var network_type = ""//: 网络类型
    var platform =""//: 平台类型
    var vendor =""//: 渠道
    var pt =""//: 终端类型
    var u_id =""//: 用户ID
    var bundleid =""
    var wifi =""//: wifi名称
    var ip =""//:ip地址
    var ad_id =""//:场景Id
    var dot_version =""//:数据规范版本号

    init {
        initAppInfo()
    }

    fun initAppInfo(){
        val appInfo: AppInfo = this

        // Inside with, unqualified names like screenWidth resolve to the interface, the innermost
        // receiver, even where AppInfo has a property of the same name. Writes therefore go
        // through the appInfo alias.
        with(commonInterface!!){
            appInfo.app_version = appVersion
            appInfo.bundleid = applicationId
            appInfo.imei = IMEI
            appInfo.device_id = deviceId?:""

            appInfo.manufacturer = Build.MANUFACTURER;
            appInfo.model = Build.MODEL;
            appInfo.os = "Android";
            appInfo.osVersion = Build.VERSION.RELEASE;
            appInfo.screenWidth = screenWidth
            appInfo.screenHeight = screenHeight
            appInfo.platform = platform
            appInfo.pt = pt
            appInfo.ad_id = adId
            appInfo.dot_version = "2"
        }

        updataAppinfo()
    }


    fun updataAppinfo() {
        val info: AppInfo = this

        with(commonInterface!!){
            info.vendor = appChannel//发布渠道
            info.u_id = uid()
            info.wifi = info.wifi()
            info.ip = getip()
            // device_id is set again here, overwriting the value from initAppInfo, so a refresh
            // picks up a changed id.
            info.device_id = deviceId
            info.network_type = getNetworkType()
            info.carrier = CA
        }

    }


    private fun getNetworkType(): String {
        return commonInterface!!.netName
    }


    /**
     * Example: "123" gives "123"; "-1" gives ""; "abc" or a number beyond Int range makes toInt
     * throw, and the catch gives "".
     */
    fun uid(): String {
        try {
            if (commonInterface!!.kcLiveUid.toInt() == -1) {
                return "";
            }
            return commonInterface!!.kcLiveUid;
        } catch (e: Exception) {
            return ""
        }
    }

    val isLogin: String get() {
        val hasLogin = commonInterface!!.hasLogin()
        return if (hasLogin) "1" else "0"
    }

    val serverTime: String get() {
        return commonInterface!!.serverTime
    }

    fun getip(): String {
        return IpGetUtil.getIPAddress(commonInterface!!.application);
    }

    fun wifi(): String {
        return commonInterface!!.wifi()
    }


    /**
     * The JSON text is wrapped in single quotes.
     */
    override fun toString(): String {
        return "'${getJsonObject()}'"
    }

    /**
     * Carries only twelve of the fields; os, screen size, vendor, platform, pt and ad_id are left
     * out.
     */
    fun getJsonObject(): JsonObject {

        var jsonObject = JsonObject()
        jsonObject.addProperty("app_version", app_version)
        jsonObject.addProperty("imei", imei)
        jsonObject.addProperty("bundleid", bundleid)
        jsonObject.addProperty("manufacturer", manufacturer)
        jsonObject.addProperty("model", model)
        jsonObject.addProperty("wifi", wifi())
        jsonObject.addProperty("carrier", carrier)
        jsonObject.addProperty("network_type", getNetworkType())
        jsonObject.addProperty("ip", getip())
        jsonObject.addProperty("u_id", uid())
        jsonObject.addProperty("device_id", device_id)
        jsonObject.addProperty("dot_version", dot_version)

        return jsonObject
    }

    companion object {
        @Volatile
        private var appinfo: AppInfo? = null
        var commonInterface :CommonParamsInterface? = null
        val instance: AppInfo
            get() {
                if (appinfo == null) {
                    synchronized(AppInfo::class) {
                        if (appinfo == null) {
                            appinfo = AppInfo()
                        }
                    }
                }

                return appinfo!!

            }
    }
}
