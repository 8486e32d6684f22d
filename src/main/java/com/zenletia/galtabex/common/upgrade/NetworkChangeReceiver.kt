/*
 * Listens for connectivity-change broadcasts and, whenever a network is active and available,
 * starts a version check, the app download flow and a re-post of pending tomato data. addListener
 * registers one lazily created receiver on the application context. onReceive uses isHasNetwork as
 * its gate, and isHasNetwork returns false for a null context.
 */
package com.zenletia.galtabex.common.upgrade

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.common.tomato.AddTomatoBodyList
import com.zenletia.galtabex.download.DownLoadFileUtils

class NetworkChangeReceiver : BroadcastReceiver() {
    companion object {
        /**
         * A single shared instance, so every call to addListener registers the same receiver
         * object.
         */
        private val networkChangeReceiver by lazy { NetworkChangeReceiver() }
        /**
         * 添加广播监听器
         */
        fun addListener() {
            val intentFilter = IntentFilter()
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
            KcApplicationDelegate.sApp.application.registerReceiver(networkChangeReceiver, intentFilter)
        }

        /**
         * 判断手机是否有网络
         * @param context 上下文对象
         * @return 有网络返回{@code true}，没有网络返回{@code false}
         */
        fun isHasNetwork(context: Context?): Boolean {
            if (context != null) {
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                // True only when active network info exists and reports available; with no active
                // network activeNetworkInfo is null, so the result is false.
                return !(activeNetworkInfo == null || !activeNetworkInfo.isAvailable)
            }
            return false
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (isHasNetwork(context)) {
            // With no listener this sends no request once a check has started, unless a failure or
            // a forced update has reset isNeedCheck, so repeated broadcasts do not keep
            // re-requesting.
            VersionUpgrade.checkVersion()
            //启动应用下载流程
            DownLoadFileUtils.startAppDownload()

            AddTomatoBodyList.rePostTomato()
        }
    }


}
