/*
 * Adds the shared query parameters from Env to every request URL, with apiVer chosen by the
 * request host, and forwards the rebuilt request down the OkHttp chain.
 */
package com.zenletia.galtabex.common.network.intercepor

import com.zenletia.common.base.Env
import com.zenletia.galtabex.EnvConfig
import okhttp3.Interceptor
import okhttp3.Response

class CommQueryInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val pureRequest = chain.request()
        val urlBuilder = pureRequest.url().newBuilder()
        val commQueryParams = Env.getCommonParams()
        val url = urlBuilder.build()
        val host = url.host()
        // 课堂和题库接口使用 apiVer 2，其余接口使用 3
        val apiVerT = if (EnvConfig.classRoomHost.contains(host) or EnvConfig.qBankHost.contains(host)) {
            "2"
        } else {
            "3"
        }
        // apiVer is put into the parameter map before the keys are sorted, so it is written to the
        // URL along with the rest.
        commQueryParams["apiVer"] = apiVerT
        val keys = commQueryParams.keys
        val sortedKeys = keys.sorted()
        // url 根据key 升序添加到地址后。
        sortedKeys.forEach { key ->
            urlBuilder.setQueryParameter(key, commQueryParams[key])
        }
        val requestBuilder = pureRequest.newBuilder()
                .url(urlBuilder.build())
        return chain.proceed(requestBuilder.build())
    }
}
