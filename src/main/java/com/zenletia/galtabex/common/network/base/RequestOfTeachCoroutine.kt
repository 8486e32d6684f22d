/*
 * Declares the Retrofit endpoints for the teaching services: courses, wormhole activities and
 * tools, offline lesson sync, seat grabbing, daily tasks, dynamics with their comments, replies,
 * likes and follows, and lesson details. Every result is wrapped in TeachResponse. Most methods
 * suspend, so a failed HTTP status or a network error is thrown to the calling coroutine.
 * getDynamicDetail and getCheckLiveTypeOnAudition instead return an RxJava Observable, which sends
 * nothing until it is subscribed. Arguments reach the server in four ways: @Query adds one encoded
 * parameter, @QueryMap adds every map entry (an empty map adds none), @Body goes through the
 * configured converter, and @Path fills a path segment.
 */
package com.zenletia.galtabex.common.network.base

import com.galtabex.library.base.kc.loadmore.entity.CommonListEntity
import com.zenletia.galtabex.common.network.response.TeachResponse
import com.zenletia.galtabex.dynamic.DeleteDynamicEntity
import com.zenletia.galtabex.dynamic.DynamicEntity
import com.zenletia.galtabex.dynamic.DynamicUserInfoEntity
import com.zenletia.galtabex.dynamic.PostAttentionEntity
import com.zenletia.galtabex.dynamic.PostCommentEntity
import com.zenletia.galtabex.dynamic.PostDynamicCommentEntity
import com.zenletia.galtabex.dynamic.ReplyIdEntity
import com.zenletia.galtabex.dynamic.send.PostSendDynamicEntity
import com.zenletia.galtabex.dynamic.send.SendDynamicEntity
import com.zenletia.galtabex.hole.entity.HoleActivityEntity
import com.zenletia.galtabex.hole.entity.ToolId
import com.zenletia.galtabex.lesson.afterClass.main.AfterClassMessageEntity
import com.zenletia.galtabex.lesson.afterClass.main.DailyTaskEntity
import com.zenletia.galtabex.lesson.afterClass.main.PostGrabEntity
import com.zenletia.galtabex.lesson.download.model.LearnedLesson
import com.zenletia.galtabex.lesson.download.model.OfflineLessonInfo
import com.zenletia.galtabex.lesson.evaluate.NewCommentListEntity
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Course
import com.zenletia.galtabex.lesson.purchased.bean.CourseInfoEntity
import com.zenletia.galtabex.play.onlineplay.model.bean.CheckLiveType
import com.zenletia.galtabex.play.onlineplay.model.bean.LessonDetailResponse
import com.zenletia.galtabex.push.launchers.PushDynamicCommentEntity
import com.zenletia.galtabex.push.launchers.PushEarlyEntity
import io.reactivex.Observable
import java.util.ArrayList
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * 协程的接口类
 */
interface RequestOfTeachCoroutine {

    /**
     * This path has no leading slash, unlike most of the others. Retrofit therefore resolves it
     * against the whole base URL, including any path the base URL carries, rather than from the
     * host root; the offline sync path below behaves the same way. The data part decodes into a
     * list of Course.
     */
    @GET("teaching-course/app/mycourse/start/courses")
    suspend fun getMyAllCourseCoroutine(): TeachResponse<List<Course>>


    /**
     * Takes no arguments. The data part decodes into a single HoleActivityEntity rather than a
     * list.
     */
    @GET("/teaching-extension/app/wormhole/activity/list")
    suspend fun getActivityList(): TeachResponse<HoleActivityEntity>

    /**
     * The converter set on the Retrofit instance serializes the ToolId body. Because the data part
     * is typed Any, no bean is built for it, and whatever the converter produces for that field is
     * handed back as it is.
     */
    @POST("/teaching-extension/app/wormhole/tool/usage")
    suspend fun postToolUse(@Body body: ToolId): TeachResponse<Any>


    /**
     * A raw RequestBody skips the converter, so the caller chooses both its bytes and its media
     * type. The response decodes into an ArrayList of OfflineLessonInfo.
     */
    @POST("teaching-extension/app/mycourse/offline/sync/lessons")
    suspend fun syncLessonCacheNotifyCoroutine(@Body body: RequestBody):  TeachResponse<ArrayList<OfflineLessonInfo>>



    //课堂抢座部分
    /**
     * 用户课程信息
     */
    @GET(" /teaching-course/app/course/grab/user/courseinfo")
    suspend fun getCourseInfoHeader(@Query("courseId") courseId: String): TeachResponse<CourseInfoEntity>

    /**
     * 课程动态列表
     */
    @GET("/teaching-grab/app/course/grab/dynamics")
    suspend fun getDynamics(@QueryMap params: Map<String, String>): TeachResponse<CommonListEntity<DynamicEntity>>

    /**
     * 提交抢座
     */
    @POST(" /teaching-grab/app/course/grab/action")
    suspend fun postGrabSeat(@Body params: PostGrabEntity): TeachResponse<String>

    /**
     * 获取课间录播评论
     */
    @GET("/teaching-live/app/comment/commentPageInfo")
    suspend fun getDetailCommentList(@QueryMap params: Map<String, String>): TeachResponse<NewCommentListEntity>

    /**
     * 提交评论
     */
    @POST("/teaching-live/app/comment/add")
    suspend fun commitComment(@Body map: Map<String, String>): TeachResponse<String>

    /**
     * A GET that carries lessonId as a single URL-encoded query parameter, so lessonId 42 appends
     * lessonId=42 to the query string. The data part is typed Any, so no bean is built for it.
     */
    @GET("/teaching-live/app/comment/addCommentAlertRecord")
    suspend fun markExitCommentDone(@Query("lessonId") lessonId: String): TeachResponse<Any>

    /**
     * 用户课堂消息
     */
    @GET("/teaching-grab/app/course/grab/user/message")
    suspend fun getClassMessage(@Query("courseId") courseId: String): TeachResponse<ArrayList<AfterClassMessageEntity>>

    /**
     * 打卡
     */
    @POST("/teaching-grab/app/course/grab/early/punch")
    suspend fun postCourseEarly(@Body params: PushEarlyEntity): TeachResponse<SendDynamicEntity>

    /**
     * 每日任务列表
     */
    @GET(" /teaching-course/app/course/dailytask/list")
    suspend fun getDailyTask(@Query("courseId") courseId: String): TeachResponse<DailyTaskEntity>

    @GET("/teaching-course/app/course/{courseId}/record/list")
    suspend fun getLearnedLessons(@Path("courseId") courseId: String): TeachResponse<ArrayList<LearnedLesson>>

    /**
     * 课堂动态
     */
    @GET("/teaching-grab/app/course/grab/user/dynamics")
    suspend fun getUserDynamics(@QueryMap params: Map<String, String>): TeachResponse<CommonListEntity<DynamicEntity>>

    /**
     * 发送动态
     */
    @POST(" /teaching-grab/app/course/grab/dynamics")
    suspend fun postSendDynamic(@Body params: PostSendDynamicEntity): TeachResponse<SendDynamicEntity>


    /**
     * 获取动态详情
     */
    @GET("/teaching-grab/app/course/grab/dynamics/detail")
    fun getDynamicDetail(@Query("dynamicId") dynamicId: String): Observable<TeachResponse<DynamicEntity>>

    /**
     * 删除动态
     */
    @POST("/teaching-grab/app/course/grab/dynamics/delete")
    suspend fun postDelete(@Body params: DeleteDynamicEntity): TeachResponse<String>

    /**
     * 关注用户
     */
    @POST("/teaching-grab/app/course/grab/user/attention")
    suspend fun postAttention(@Body params: PostAttentionEntity): TeachResponse<String>

    /**
     * 点赞
     */
    @POST("/teaching-grab/app/course/grab/dynamics/like")
    suspend fun postDynamicLike(@Body params: DeleteDynamicEntity): TeachResponse<String>

    /**
     * 新建评论
     */
    @POST("/teaching-grab/app/course/grab/dynamics/comments")
    suspend fun postDynamicComment(@Body params: PostDynamicCommentEntity): TeachResponse<String>

    /**
     * 新建评论回复
     */
    @POST("/teaching-grab/app/course/grab/dynamics/comments/reply")
    suspend fun postCommentComments(@Body params: PostCommentEntity): TeachResponse<String>


    /**
     * 动态评论列表
     */
    @GET("/teaching-grab/app/course/grab/dynamics/comments")
    suspend fun getDynamicsComments(@QueryMap params: Map<String, String>): TeachResponse<CommonListEntity<DynamicEntity>>

    /**
     * 评论回复
     */
    @GET("/teaching-grab/app/course/grab/dynamics/comments/reply")
    suspend fun getCommentComments(@QueryMap params: Map<String, String>): TeachResponse<CommonListEntity<DynamicEntity>>

    /**
     * 评论详情
     */
    @GET("/teaching-grab/app/course/grab/dynamics/comments/detail")
    suspend fun getCommentDetail(@Query("commentId") commentId: String): TeachResponse<DynamicEntity>


    /**
     * @param uid 被访问人id
     * @param courseId 课程id
     */
    @GET("/teaching-grab/app/course/grab/user/detail")
    suspend fun getDynamicUserInfo(@Query("uid") uid: String,@Query("courseId") courseId: String): TeachResponse<DynamicUserInfoEntity>

    /**
     * 删除评论
     */
    @POST("/teaching-grab/app/course/grab/dynamics/comments/delete")
    suspend fun deleteDynamicComment(@Body params: PushDynamicCommentEntity): TeachResponse<String>

    /**
     * 删除评论的回复
     */
    @POST("/teaching-grab/app/course/grab/dynamics/comment/reply/delete")
    suspend fun deleteComment(@Body params: ReplyIdEntity): TeachResponse<String>


    /**
     * 获取课程详情
     */
    @GET("/teaching-live/app/lesson/detail")
    suspend fun getLessonDetail(@Query("lessonId") lessonId: String): TeachResponse<LessonDetailResponse>


    /**
     *  获取试听课的直播类型
     */
    @GET("/teaching-live/app/audition/detail")
    fun getCheckLiveTypeOnAudition(@Query("auditionId") auditionId: String): Observable<TeachResponse<CheckLiveType>>
}
