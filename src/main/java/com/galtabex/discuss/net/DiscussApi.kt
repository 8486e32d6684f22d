/*
 * Retrofit interface for the discussion service, covering the server list, login, token-based
 * polling and sending a discussion. Its companion keeps short-connection and long-connection base
 * hosts for the release, QA and RD setups.
 */
package com.galtabex.discuss.net

import com.galtabex.discuss.net.bean.LoginResponse
import com.galtabex.discuss.net.bean.PollingResponse
import com.galtabex.discuss.net.bean.ServerListResponse
import com.galtabex.live.model.http.bean.BaseApi

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query


interface DiscussApi {

    companion object {
        const val HTTP_HOST_RELEASE = "https://short-discuss.example/"
        const val WS_HOST_RELEASE = "https://long-discuss.example/"
        const val HTTP_HOST_QA = "http://discuss-short.qatest.example/"
        const val WS_HOST_QA = "http://discuss-live.qatest.example/"
        const val HTTP_HOST_RD = "http://short-discuss.rdtest.example/"
        const val WS_HOST_RD = "https://live-discuss.rdtest.example/"
    }

    /**
     * The leading slash makes Retrofit resolve this path from the host root, while the other paths
     * are resolved against the base URL's path.
     */
    @GET("/serviceList.do")
    fun getServiceList(): Call<BaseApi<ServerListResponse>>

    @POST("login")
    fun login(@Body body: RequestBody): Call<BaseApi<LoginResponse>>

    @GET("polling")
    fun polling(@Query("kliveToken") token: String): Call<BaseApi<PollingResponse>>

    @POST("discuss")
    fun sendDiscuss(@Body body: RequestBody): Call<BaseApi<String>>
}
