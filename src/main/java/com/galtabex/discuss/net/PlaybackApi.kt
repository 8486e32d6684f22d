/*
 * Retrofit interface for the partitioned playback endpoint, with base hosts for each setup. Only
 * start must be given per call.
 */
package com.galtabex.discuss.net

import com.galtabex.discuss.DiscussManager
import com.galtabex.discuss.net.bean.PlaybackData
import com.galtabex.live.model.http.bean.BaseApi

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface PlaybackApi {

    companion object {
        const val HTTP_HOST_RELEASE = "https://playback-discuss.example/"
        const val HTTP_HOST_QA = "http://playback-discuss.qatest.example/"
        const val HTTP_HOST_RD = "http://playback-discuss.rdtest.example/"

        const val PLAY_DISCUSS_PLAYBACK = "/partitionPlayback" //回放discuss接口
    }


    @GET(PLAY_DISCUSS_PLAYBACK)
    fun newPlaybackData(
        @Query("roomId")
        roomId: String = DiscussManager.chatBean?.roomId?:"",
        @Query("classId")
        classId: String = DiscussManager.chatBean?.classId.toString(),
        @Query("start")
        start: Int
    ): Call<BaseApi<PlaybackData>>

}
