/*
 * Declares the Retrofit GET endpoint that fetches a room's pull links as an RtmpInfo wrapped in
 * BaseApi.
 */
package com.galtabex.live.rtmp.room.bean

import com.galtabex.live.model.http.bean.BaseApi
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface RtmpRequest {
    @GET("room-core/api/rtmp/pullLink")
    fun getRtmpInfo(
        @Query("roomId") classId: String,
        @Query("uid") userId: String,
        @Query("role") role: Int,
        @Query("ts") ts: Long,
        @Query("sign") sign: String
    ): Call<BaseApi<RtmpInfo>>
}
