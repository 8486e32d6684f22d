/*
 * Feeds a settings screen with LiveData for each toggle and the storage name, filled once from
 * SettingModel in init. The enable methods only write through SettingModel and never update these
 * LiveData. Clearing the cache fires a one-shot event so the toast shows once.
 */
package com.zenletia.galtabex.setting

import androidx.lifecycle.MutableLiveData

import com.galtabex.classroom.ClassroomApi
import com.galtabex.library.base.SingleLiveEvent
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.setting.model.SettingModel

class SettingViewModel : BaseViewModel() {

    val playWithoutWifiLiveData = MutableLiveData<Boolean>()
    val downloadWithoutWifiLiveData = MutableLiveData<Boolean>()
    val pushLiveData = MutableLiveData<Boolean>()
    val downloadStorageNameLiveData = MutableLiveData<String>()
    val clearCacheToastLiveData = SingleLiveEvent<Void>()
    val multiSpeedLiveData = MutableLiveData<Boolean>()

    init {
        playWithoutWifiLiveData.value = SettingModel.canOnlinePlayAtNotWifi()
        downloadWithoutWifiLiveData.value = SettingModel.canDownloadAtNotWifi()
        pushLiveData.value = SettingModel.canRecievePush()
        multiSpeedLiveData.value = SettingModel.playWithMultiSpeedEnable()
        //加载存储位置
        loadDownloadStorageLocationName()
    }

    fun enableOnlinePlayWithoutWifi(enable: Boolean) {
        SettingModel.saveOnlinePlayAtNotWifi(enable)
    }

    fun enableDownloadWithoutWifi(enable: Boolean) {
        SettingModel.saveDownloadAtNotWifi(enable)
    }

    /**
     * Push is registered or unregistered on the application first, then the choice is stored.
     */
    fun enablePush(enable: Boolean) {
        if (enable) {
            KcApplicationDelegate.sApp.registerPush()
        } else {
            KcApplicationDelegate.sApp.unregisterPush()
        }
        SettingModel.savePushEnable(enable)
    }

    /**
     * Public so the screen can re-read the name after a new storage is picked; an empty string
     * means StorageModel found no current or system storage.
     */
    fun loadDownloadStorageLocationName() {
        downloadStorageNameLiveData.value = SettingModel.getStorageLocationName()
    }

    fun enablePlayWithMultiSpeed(enable: Boolean) {
        SettingModel.savePlayWithMultiSpeedEnable(enable)
    }

    fun clearCache() {
        ClassroomApi.clearCache()
        clearCacheToastLiveData.call()
    }
}
