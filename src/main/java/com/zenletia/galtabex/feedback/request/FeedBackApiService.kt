/*
 * Declares Retrofit endpoints that return RxJava Observables of ForegroundResponse. Feedback is
 * sent as query parameters, a file goes as one multipart part with query parameters, and a reply
 * is posted as a JSON body.
 */
package com.zenletia.galtabex.feedback.request

import com.zenletia.galtabex.account.model.bean.Message
import com.zenletia.galtabex.common.network.response.ForegroundResponse
import com.zenletia.galtabex.feedback.bean.UploadBean
import com.zenletia.galtabex.feedback.history_detail.FeedbackReplayBody

import io.reactivex.Observable

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.QueryMap

interface FeedBackApiService {
    @POST(API_FEEDBACK)
    fun uploadFeedback(@QueryMap params: Map<String, String>): Observable<ForegroundResponse<Message>>

    @Multipart
    @POST(API_UPLOAD)
    fun uploadFileRx(
        @QueryMap params: Map<String, String>,
        @Part file: MultipartBody.Part
    ): Observable<ForegroundResponse<UploadBean>>

    companion object {
        const val API_FEEDBACK = "/kc-main-common/api/user/feedback"
        // Unlike the other paths, this one has no leading slash, so Retrofit resolves it against
        // the base URL's path rather than the host root.
        const val API_UPLOAD = "api/storage/upload"
    }

    /**
     * 反馈回复
     */
    @POST("/kc-main-common/api/feedback/comment/create")
    fun uploadFeedbackReplay(@Body feedbackReplayBody: FeedbackReplayBody): Observable<ForegroundResponse<Message>>
}
