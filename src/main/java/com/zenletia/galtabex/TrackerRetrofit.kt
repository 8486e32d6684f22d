/*
 * Builds one Retrofit instance on first use, from the configured tracker host or else a fixed
 * fallback host.
 */
package com.zenletia.galtabex

import com.zenletia.galtabex.common.network.createRetrofit
import com.zenletia.galtabex.tracker.config.AppInfo
import retrofit2.Retrofit

object TrackerRetrofit {

    private val retrofit: Retrofit by lazy {
        AppInfo.commonInterface?.trackerHost?.createRetrofit() ?: "https://dotlog.example".createRetrofit()
    }

    val trackerRetrofit get() = retrofit
}
