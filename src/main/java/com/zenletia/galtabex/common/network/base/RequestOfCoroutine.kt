/*
 * Declares the Retrofit suspend endpoints for the splash ad, the order list, the user's challenges
 * and file upload. Each one returns its bean wrapped in ForegroundResponse. Retrofit builds the
 * implementation, and every call has to run inside a coroutine.
 */
package com.zenletia.galtabex.common.network.base

import com.zenletia.galtabex.common.model.bean.AdBean
import com.zenletia.galtabex.common.network.response.ForegroundResponse
import com.zenletia.galtabex.feedback.bean.UploadBean
import com.zenletia.galtabex.hole.entity.MyChallengeEntity
import com.zenletia.galtabex.order.bean.MyOrderListEntity
import okhttp3.MultipartBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface RequestOfCoroutine {

    @GET("/kc-main-commodity/api/homepage/getStartUpAd")
    suspend fun getSplashAd(): ForegroundResponse<AdBean>

    @GET
    suspend fun getOrderList(
            @Url url: String = THEN_ORDER_LIST_URL,
            @QueryMap params: Map<String, String>
    ): ForegroundResponse<MyOrderListEntity>

    @GET("/api/challenge/r/my")
    suspend fun getMyChallenge(): ForegroundResponse<MyChallengeEntity>


    @Multipart
    @POST("api/storage/upload")
    suspend fun uploadFileRx(
            @QueryMap params: Map<String, String>,
            @Part file: MultipartBody.Part
    ): ForegroundResponse<UploadBean>



    companion object {
        const val THEN_ORDER_LIST_URL: String = "/kc-main-sale/api/order/r/getOrderList"


    }

}
