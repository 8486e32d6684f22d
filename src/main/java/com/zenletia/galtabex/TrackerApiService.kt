/*
 * Retrofit interface that posts tracking records, a map of lists of string maps, and returns an
 * RxJava Observable of the wrapped upload status.
 */
package com.zenletia.galtabex

import com.zenletia.galtabex.tracker.model.UploadStatus
import io.reactivex.Observable
import java.util.ArrayList
import java.util.HashMap
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * @description: 服务
 */
interface TrackerApiService {

    @POST(TRACKER_API_PATH)
    fun uploadTracker(@Body data: HashMap<String, ArrayList<HashMap<String, String>>>):
            Observable<TrackerResponse<UploadStatus>>

    companion object {
        /**
         * 埋点接口
         */
        const val TRACKER_API_PATH = "api/record/point"
    }
}
