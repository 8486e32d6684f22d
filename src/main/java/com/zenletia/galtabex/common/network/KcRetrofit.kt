@file:JvmName("KcRetrofit")

package com.zenletia.galtabex.common.network

import okhttp3.Interceptor
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/**
 * [String.createRetrofit] with the base URL passed as the first argument, as KcNet and the
 * feedback repository call it.
 */
fun createRetrofit(
        baseUrl: String,
        connectTimeOut: Long = 20,
        readTimeOut: Long = connectTimeOut,
        writeTimeOut: Long = connectTimeOut,
        unit: TimeUnit = TimeUnit.SECONDS,
        interceptors: List<Interceptor>? = null
): Retrofit = baseUrl.createRetrofit(connectTimeOut, readTimeOut, writeTimeOut, unit, interceptors)
