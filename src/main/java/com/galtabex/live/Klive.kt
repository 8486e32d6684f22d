/*
 * Entry interface of the live SDK. The host initialises it with an application and an environment
 * (preResolveHosts defaults to an empty list), then creates a player fragment whose callback hands
 * over a LiveManager once one is available. It also covers logging, the log directory, report
 * hooks and clearing the cache. klive and getKlive both return the KliveImp object.
 */
package com.galtabex.live

import android.app.Application
import androidx.fragment.app.Fragment

interface Klive {

    /**
     * 初始化sdk
     */
    fun initSdk(
        application: Application,
        envType: EnvType,
        preResolveHosts: ArrayList<String> = arrayListOf()
    )

    /**
     * 获取sdk版本号
     */
    fun getVersion(): String

    /**
     * 直播间管理器异步获取
     */
    fun createPlayerFragment(onAvalable: (LiveManager) ->Unit) : Fragment
    /**
     * 记录日志
     */
    fun log(tag: String, log: String)

    fun getLogDir(): String

    /**
     * 设置直播上报接口
     */
    fun setReportEvent(liveReportEvent: LiveReportEvent)

    /**
     * 缓存清理
     */
    fun cleanCache()

    companion object {
        /**
         * The SDK instance, the same one getKlive() returns.
         */
        @JvmField
        val klive: Klive = KliveImp

        fun getKlive(): Klive {
            return KliveImp
        }
    }
}
