/*
 * Keeps user settings in SpUtils preferences: each boolean has a read with its own default and a
 * save that also calls notifyListeners. Turning on mobile-network downloading starts app downloads
 * at once. The WeChat push flag is an int, 1 on and 0 off, cached locally and synced with the
 * server.
 */
package com.zenletia.galtabex.setting.model

import com.zenletia.galtabex.account.model.LoginModel
import com.zenletia.galtabex.common.model.ObserveAbleModel
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.RequestListener
import com.zenletia.galtabex.download.DownLoadFileUtils
import com.zenletia.galtabex.utils.SpUtils

object SettingModel : ObserveAbleModel() {

    const val LIVE_ONLINE = "live_online"
    const val MOBILE_DOWNLOADING = "mobile_downloading"
    const val WECHAT_PUSTH_INT = "setting_wechat_push"
    const val OPEN_PUSHED_KEY = "OPEN_PUSHED"
    const val OFFLINE_VEDIO_SPEED = "offline_vedio_speed";


    /**
     * Lets Java callers reach the object as SettingModel.getInstance().
     */
    @JvmStatic
    fun getInstance(): SettingModel = this

    fun canOnlinePlayAtNotWifi(): Boolean {
        return SpUtils.readSettingBoolean(LIVE_ONLINE, false)
    }

    fun saveOnlinePlayAtNotWifi(value: Boolean) {
        SpUtils.saveSetting(LIVE_ONLINE, value)
        notifyListeners()
    }

    fun canDownloadAtNotWifi(): Boolean {
        return SpUtils.readSettingBoolean(MOBILE_DOWNLOADING, false)
    }

    fun saveDownloadAtNotWifi(value: Boolean) {
        SpUtils.saveSetting(MOBILE_DOWNLOADING, value)
        // Only enabling starts downloads; disabling stops nothing here.
        if (value) {
            DownLoadFileUtils.startAppDownload()
        }
        notifyListeners()
    }

    fun canRecievePush(): Boolean {
        return SpUtils.readSettingBoolean(OPEN_PUSHED_KEY, true)
    }

    fun savePushEnable(value: Boolean) {
        SpUtils.saveSetting(OPEN_PUSHED_KEY, value)
        notifyListeners()
    }

    fun playWithMultiSpeedEnable(): Boolean {
        return SpUtils.readSettingBoolean(OFFLINE_VEDIO_SPEED, true)
    }

    fun savePlayWithMultiSpeedEnable(value: Boolean) {
        SpUtils.saveSetting(OFFLINE_VEDIO_SPEED, value)
        notifyListeners()
    }

    fun unbindWechat(callback: (Boolean) -> Unit) {
        val api = KcNet.getCommonRequest()
        val baseApiObservable = api.setWechatPushStatus(WECHAT_BIND_STATE_OFF)
        KCSuperRetrofit.sendKCRequest(baseApiObservable, object : RequestListener<Int> {
            override fun onSuccess(data: Int?) {
                //成功返回true.
                val state = data
                // Null or any value other than 1 reports false.
                callback(state != null && state == WECHAT_BIND_STATE_ON);
            }

            override fun onFail(errorcode: Int, message: String) {
                callback(false);
            }

        })
    }

    fun loadWechatPushStatus(callback: (Boolean) -> Unit) {
        // Not logged in: the callback is never invoked and no request is sent.
        if (!LoginModel.getInstance().hasLogin()) {
            //没有登录，就不触发
            return
        }
        val savedState = SpUtils.readSettingInt(WECHAT_PUSTH_INT, WECHAT_BIND_STATE_OFF)
        // The cached value is reported at once, so the callback can run twice: now and after the
        // server replies.
        callback(savedState == WECHAT_BIND_STATE_ON)
        val api = KcNet.getCommonRequest()
        val observable = api.wechatPushStatus
        KCSuperRetrofit.sendKCRequest(observable, object : RequestListener<Int> {

            override fun onSuccess(data: Int?) {
                // A null reply counts as 0; with 1 saved, that saves 0 and reports false, while a
                // reply equal to the saved value produces no second callback.
                val state = data ?: 0
                if (state != savedState) {
                    //远端状态与本地不同时，保存并通知
                    SpUtils.saveSetting(WECHAT_PUSTH_INT, state)
                    callback(state == WECHAT_BIND_STATE_ON);
                }
            }

            override fun onFail(errorcode: Int, message: String) {
                // A failed request reports false even if the cached value reported just before was
                // true.
                callback(false)
            }
        })
    }

    /**
     * Empty when there is neither a usable saved storage nor any storage location.
     */
    fun getStorageLocationName(): String {
        return StorageModel.getInstance().currStorage?.storageName ?: ""
    }

    const val WECHAT_BIND_STATE_ON = 1;
    const val WECHAT_BIND_STATE_OFF = 0;
}
