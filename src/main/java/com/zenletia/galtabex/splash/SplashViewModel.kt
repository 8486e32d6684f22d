/*
 * Holds the splash ad LiveData and its repository. When started, it registers push, requests the
 * splash ad and, for logged-in users only, runs lesson and download syncs.
 */
package com.zenletia.galtabex.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.account.model.LoginModel
import com.zenletia.galtabex.common.model.bean.AdBean
import com.zenletia.galtabex.database.DownloadPartsChecker
import com.zenletia.galtabex.usercenter.model.LessonCalendarSyncManager

/**
 * Desc : 闪屏页ViewModel
 *
 */
class SplashViewModel(savedStateHandle: SavedStateHandle) : BaseViewModel(savedStateHandle) {

    companion object {
        /**
         * Milliseconds from showing the ad to leaving, 100 ms after the three-second countdown
         * reaches zero.
         */
        const val AD_DISPLAY_TIME = 3100
    }


    /**
     * Assigned only in afterPermissionGranted; reading it before then, as getAdInfo does, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adBeanLiveData: LiveData<AdBean?>

    val repository: SplashRepository by lazy {
        SplashRepository(viewModelScope)
    }

    fun getAdInfo(): AdBean? {
        return adBeanLiveData.value
    }


    fun afterPermissionGranted() {
        KcApplicationDelegate.sApp.registerPush()
        // Each call replaces the LiveData with a new request.
        adBeanLiveData = repository.getSplashAdCoroutine()
        checkLoginState()
    }

    /**
     * 检测用户登录状态
     */
    private fun checkLoginState() {
        // Any exception from these syncs is printed and swallowed, so the splash flow continues.
        try {
            if (LoginModel.getInstance().hasLogin()) {

                // 请求课程兑换及过期信息
                repository.requestLessonExchangeAndExpiresCoroutine()
                // 同步课程日历数据
                LessonCalendarSyncManager.syncLessonCalendarData(true, false)

                // 检查下载分片并重命名
                DownloadPartsChecker.searchAndRename()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        repository.onDestroy()
        super.onDestroy()
    }
}
