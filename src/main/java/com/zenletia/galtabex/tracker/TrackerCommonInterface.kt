/*
 * Supplies the app-specific values that CommonParamsInterface requires for tracking. Most values
 * are getters read fresh from Env, Global, LoginModel, ServerTime or NetUtils on each access.
 * Screen width and height are read once in init from the default display and stay fixed
 * afterwards. Both the getters and init use KcApplicationDelegate.sApp, which must be set before
 * this class is constructed.
 */
package com.zenletia.galtabex.tracker

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import com.zenletia.common.base.Env
import com.zenletia.common.utils.Global
import com.zenletia.common.utils.NetUtils
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.EnvConfig
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.ServerTime
import com.zenletia.galtabex.account.model.LoginModel
import com.zenletia.galtabex.tracker.config.CommonParamsInterface

class TrackerCommonInterface : CommonParamsInterface {
    /**
     * 获取当前App的 Application
     */
    override val application: Application
        get() = KcApplicationDelegate.sApp
    /**
     * 获取是否已登录
     */
    override fun hasLogin(): Boolean {
        // Login state is read live, so it follows logins and logouts without rebuilding this
        // object.
        return LoginModel.getInstance().hasLogin()
    }

    /**
     * 获取设备ID
     */
    override val deviceId: String
        get() = Env.getCommonParams()["duid"].orEmpty()// 获取设备ID

    /**
     * 获取应用版本号
     */
    override val appVersion: String
        get() = "1.0.0" //获取应用版本号

    /**
     * 获取应用包名
     */
    override val applicationId: String
        get() = "com.ganweixueyuan.app"

    /**
     * 获取公共参数中的ca值
     */
    override val CA: String
        get() = Env.getCommonParams()["ca"].orEmpty()
    /**
     * 获取渠道标示
     */
    override val appChannel: String
        get() = Global.getAppChannel()

    /**
     * 获取直播用户ID
     */
    override val kcLiveUid: String
        get() = if (Global.getKcLiveUid() != -1L) {
            // A stored value of -1 means no live user ID and is reported as an empty string; any
            // other value is sent as its decimal text.
            Global.getKcLiveUid().toString() + ""
        } else {
            ""
        }

    /**
     * Reported as the ad ID, using the value from Env.getAndroidId.
     */
    override val adId: String
        get() = Env.getAndroidId(KcApplicationDelegate.sApp)
    /**
     * tracker 服务器域名
     */
    override val trackerHost: String
        get() = EnvConfig.getTrackerHost()

    /**
     * 发送请求时获取当前页面对应的(Activity)
     */
    override fun getParentActivity(): Activity? {
        // Tracker reads this activity to fill in the refer_page and refer_url fields.
        return ActivityStack.getInstance().parentActivity
    }
    /**
     * app应用配置参数
     */

    //机器码
    override val IMEI: String
        get() = Env.getIMEI(KcApplicationDelegate.sApp)

    //平台标识
    override val platform: String
        get() = "galtabex"

    //应用类型
    override val pt: String
        get() = "app"

    /**
     * app应用屏幕参数
     */
    //屏幕宽度
    override val screenWidth: String
    //屏幕高度
    override val screenHeight: String

    /**
     * Sizes are pixel counts taken once here, so later rotation or display changes are not
     * reflected.
     */
    init {
        val wm = KcApplicationDelegate.sApp.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        screenWidth = "" + outMetrics.widthPixels
        screenHeight = "" + outMetrics.heightPixels
    }

    /**
     * Read on every access, so each event gets the server time current at that moment.
     */
    override val serverTime: String
        get() = ServerTime.get().toString()

    override val netName: String
        get() = NetUtils.getNetName(KcApplicationDelegate.sApp)
    //WIFI 是否环境 0 不是 1 是
    override fun wifi(): String {
        // Returned as the string "1" or "0" so it can go straight into the string-only parameter
        // map.
        return if (NetUtils.isNotWifi(KcApplicationDelegate.sApp)) "0" else "1"
    }

}
