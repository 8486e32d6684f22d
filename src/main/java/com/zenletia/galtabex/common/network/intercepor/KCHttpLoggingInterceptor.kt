package com.zenletia.galtabex.common.network.intercepor

import com.galtabex.library.base.utils.XLoggerUtils
import com.zenletia.galtabex.common.network.KcNetConfig

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each request of the app's HTTP clients in debug builds: method, url, answer code, time
 * taken, and the start of the answer body.
 */
class KCHttpLoggingInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!KcNetConfig.isDebug) {
            return chain.proceed(request)
        }
        val start = System.nanoTime()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            XLoggerUtils.e(TAG, "--> ${request.method()} ${request.url()} failed: $e")
            throw e
        }
        val tookMs = (System.nanoTime() - start) / 1_000_000
        val body = response.peekBody(MAX_LOGGED_BODY).string()
        XLoggerUtils.i(TAG, "--> ${request.method()} ${request.url()} <-- ${response.code()} (${tookMs}ms) $body")
        return response
    }

    companion object {
        private const val TAG = "KCHttp"
        private const val MAX_LOGGED_BODY = 4096L
    }
}
