/*
 * Declares the classroom's Retrofit HTTP endpoints. Each method returns an unexecuted Call whose
 * body is a BaseApi wrapper around a response bean, so callers must execute or enqueue it. The
 * paths cover announcements, NPS surveys, the video exit dialog, question limits and course
 * recommendations. Two methods fill their token query parameter from TOKEN unless the caller
 * passes one.
 */
package com.galtabex.classroom.network

import com.galtabex.classroom.exitdialog.ExitDialogRequestBean
import com.galtabex.classroom.model.bean.AnnouncementResponse
import com.galtabex.classroom.model.bean.CourseRecommendResponse
import com.galtabex.classroom.model.bean.NpsAnswer
import com.galtabex.classroom.model.bean.NpsResponse
import com.galtabex.classroom.model.bean.QuestionLimitResponse
import com.galtabex.live.model.http.bean.BaseApi
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Default value of the token query parameter in getRecordPop and getQuestionLimit.
 */
const val TOKEN = "YOUR_CLASSROOM_TOKEN"

interface ClassroomRequest {

    @GET("/announcement/student/getMsgRecord")
    fun getAnnouncementInfo(@Query("roomId") roomId: String): Call<BaseApi<AnnouncementResponse>>

    /**
     * The NpsAnswer is serialized as the request body; the payload is typed Any, so only the
     * BaseApi wrapper fields are meaningful to callers.
     */
    @POST("/teaching-nps/answer")
    fun answerNps(@Body npsAnswer: NpsAnswer): Call<BaseApi<Any>>

    @GET("/teaching-nps/search-by-lesson")
    fun getNps(@Query("courseId") courseId: String, @Query("lessonId") lessonId: String): Call<BaseApi<NpsResponse>>

    /**
     * 视频退出弹框内容接口
     * @param lessonId 章节id
     * @param totalTime 回放播放时长
     * @param playType 回放线路
     */
    @GET("/teaching-live/app/lesson/recordPop")
    fun getRecordPop(
            @Query("lessonId") lessonId: String?,
            @Query("totalTime") totalTime: Long = 0L,
            @Query("playType") playType: Int = 0,
            @Query("token") token: String = TOKEN): Call<BaseApi<ExitDialogRequestBean>>

    /**
     * sourceType is sent as 1 unless overridden, and the token defaults to TOKEN like
     * getRecordPop.
     */
    @GET("/teaching-plus/app/question/course/limit")
    fun getQuestionLimit(@Query("courseId") courseId: String, @Query("lessonId") lessonId: String,
                         @Query("lessonPosition") lessonPosition: Int,
                         @Query("sourceType") sourceType: Int = 1,
                         @Query("token") token: String = TOKEN):Call<BaseApi<QuestionLimitResponse>>

    @GET("/recommend/recommendInfo")
    fun getRecommendInfo(@Query("courseId") courseId: String): Call<BaseApi<CourseRecommendResponse>>

}
