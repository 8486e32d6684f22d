/*
 * Replaces the User-Agent header of each request with one built once, when the interceptor is
 * created, from OkHttp's default user-agent string.
 */
package com.zenletia.galtabex.common.network.intercepor

import com.zenletia.galtabex.utils.Tools
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.Version

class UaInterceptor : Interceptor {
    private val ua = Tools.getGaltabexUA(Version.userAgent(), true)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val headers = request.headers()
                .newBuilder()
                .set("User-Agent", ua)
                .build()
        return chain.proceed(request.newBuilder()
                .headers(headers)
                .build())
    }
}
