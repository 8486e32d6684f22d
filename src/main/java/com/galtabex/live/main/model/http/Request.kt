package com.galtabex.live.main.model.http

import com.galtabex.live.main.model.bean.PortList
import com.galtabex.live.main.model.http.bean.PlaybackInfo
import com.galtabex.live.model.http.bean.BaseApi
import com.galtabex.live.model.http.bean.InitInfo
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * 网络请求调用的retrofit的接口
 */
interface Request {
    /**
     * 初始化获取的接口
     */
    @GET("liveadmin/api/room/config")
    fun config(@QueryMap params: Map<String, String>): Call<BaseApi<InitInfo>>

    /**
     * 获取IP接口
     */
    @GET("liveadmin/api/translator/schedule")
    fun getPortList(@QueryMap params: Map<String, String>): Call<BaseApi<PortList>>

    /**
     * 获取回放信息
     */
    @GET("liveadmin/api/room/playback")
    fun getPlaybackInfo(@QueryMap params: Map<String, String>): Call<BaseApi<PlaybackInfo>>

    /**
     * 上报数据，请求体为png格式
     */
    @Headers("Content-Type: image/png")
    @POST("report/sys")
    fun streamReport(@QueryMap params: Map<String, String>, @Body data: RequestBody): Call<BaseApi<String>>

    /**
     * 获取选择后的端口列表
     */
    @POST("liveadmin/api/translator/select")
    fun getSelectPortList(@QueryMap params: Map<String, String>): Call<BaseApi<PortList>>
    /**
     * 获取调度的端口列表
     */
    @GET("dispatch/api/agency/schedule")
    fun getNewPortList(@QueryMap params: Map<String, String>): Call<BaseApi<PortList>>
}
