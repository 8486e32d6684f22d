package com.galtabex.classroom.common

import android.content.Context
import android.net.ConnectivityManager

/**
 * 网络工具类
 *
 */
object NetworkUtil {

    /**
     * Sentinel for "no connected network", returned by getActiveNetworkType.
     */
    private const val NETWORK_TYPE_NOE = -1

    /**
     * 检测网络是否匹配指定类型
     *
     * @param context 上下文
     * @param type 需要匹配的类型
     * @param match 匹配时回调
     * @param noMatch 不匹配时回调
     * @see [ConnectivityManager]
     */
    fun checkNetwork(context: Context, type: Int, match: () -> Unit = {}, noMatch: () -> Unit = {}) {
        // Exactly one callback runs, synchronously. Passing -1 as type makes match() run when
        // offline.
        if (type == getActiveNetworkType(context)) {
            match()
        } else {
            noMatch()
        }
    }

    /**
     * 获取的网络类型
     *
     * @param context 上下文
     *
     * **[NETWORK_TYPE_NOE]**
     *
     * @see [ConnectivityManager.TYPE_MOBILE]
     * @see [ConnectivityManager.TYPE_WIFI]
     * @see [ConnectivityManager.TYPE_ETHERNET]
     */
    fun getActiveNetworkType(context: Context): Int {
        // 获取网络信息
        val networkInfo = getConnectivityManager(context).activeNetworkInfo
        // 判断是否有网络
        return if (networkInfo != null && networkInfo.isConnected) {
            // A network that exists but is not connected counts as none.
            networkInfo.type
        } else {
            // isNetEnable treats only this value as offline.
            NETWORK_TYPE_NOE
        }
    }


    /**
     * 网络是否可用
     *
     * @param context 上下文
     */
    fun isNetEnable(context: Context): Boolean = getActiveNetworkType(context) != NETWORK_TYPE_NOE


    /**
     * 获取网络连接管理
     *
     * @param context 上下文
     *
     * @return [ConnectivityManager]
     */
    private fun getConnectivityManager(context: Context): ConnectivityManager {
        return context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }
}
