/*
 * Resolves host names for OkHttp through a chain of HTTP DNS lookups, falling back to system DNS.
 * init configures both resolvers and stores the service in httpdnsAL, so it must run before any
 * lookup. The Dns from getOkHttpDns tries httpdnsAL, then MSDKDnsResolver, then Dns.SYSTEM, and
 * logs each step.
 */
package com.talmera.kchttpdns

import android.app.Application
import android.util.Log

import com.alibaba.sdk.android.httpdns.HttpDns
import com.alibaba.sdk.android.httpdns.HttpDnsService
import com.tencent.msdk.dns.MSDKDnsResolver

import java.net.InetAddress
import java.net.UnknownHostException

import okhttp3.Dns

object HttpDnsUtils {
    val TAG = "HttpDns"

    private val accountID = "YOUR_ACCOUNT_ID" //您的accountId
    private val secretKey = "YOUR_SECRET_KEY" //您的secretKey

    /**
     * The cache and expired-record settings are applied before preHost is passed for
     * pre-resolution.
     */
    fun init(app: Application, preHost: ArrayList<String>) {
        MSDKDnsResolver.getInstance().init(app)
        MSDKDnsResolver.getInstance().WGSetDnsOpenId("YOUR_DNS_OPEN_ID")

        httpdnsAL = HttpDns.getService(app, accountID, secretKey)

        // 设置切换网络时，是否自动预解析
        httpdnsAL!!.setPreResolveAfterNetworkChanged(true)
        // 本地是否开启缓存，若关闭，则不会在本地缓存域名解析记录
        httpdnsAL!!.setCachedIPEnabled(true)
        // 是否允许返回过期解析记录
        httpdnsAL!!.setExpiredIPEnabled(true)
        // 日志是否开启
        httpdnsAL!!.setLogEnabled(true)

        httpdnsAL!!.setPreResolveHosts(preHost)
    }


    /**
     * Assigned only in init; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var httpdnsAL: HttpDnsService

    fun getOkHttpDns(): Dns {
        return object : Dns {
            @Throws(UnknownHostException::class)
            override fun lookup(hostname: String): List<InetAddress> {
                val ip = httpdnsAL.getIpByHostAsync(hostname)
                Log.i(TAG, "ali ip:" + ip + " " + hostname)
                return if (ip == null || ip.isEmpty()) {
                    val tencentIp = MSDKDnsResolver.getInstance().getAddrByName(hostname)
                    Log.i(TAG, "tencent ip:" + tencentIp + " " + hostname)
                    if (tencentIp == null || tencentIp.isEmpty()) {
                        Log.i(TAG, "system " + hostname)
                        // Reached only when both resolvers return null or an empty string; the
                        // platform DNS throws UnknownHostException if it cannot resolve the host.
                        return Dns.SYSTEM.lookup(hostname)
                    } else {
                        val httpDnsList: ArrayList<InetAddress> = arrayListOf()
                        if (tencentIp.contains(";")) {
                            tencentIp.split(";").forEach {
                                httpDnsList.add(InetAddress.getByName(it))
                            }
                        } else {
                            httpDnsList.add(InetAddress.getByName(tencentIp))
                        }
                        httpDnsList
                    }
                } else {
                    InetAddress.getAllByName(ip).toList()
                }
            }
        }
    }

    /**
     * Only logs the MSDKDnsResolver answer and returns nothing.
     */
    fun test(hostname: String) {
        val ip = MSDKDnsResolver.getInstance().getAddrByName(hostname)
        Log.i("HttpDnsUtils", "getOkHttpDns:" + ip)
    }
}
