/*
 * Declares the Retrofit HTTP endpoints for the wormhole home, article votes and comments, tools,
 * daily check-in, challenge sign-in and channels. Every call returns an RxJava Observable of a
 * ForegroundResponse wrapper, and a request is only sent once that Observable is subscribed.
 * @Query values are added to the URL. @QueryMap entries each become a query parameter, which lets
 * callers pass paging or filter keys. @Body objects are serialized by the configured converter,
 * and @Field values are sent as a form body.
 */
package com.zenletia.galtabex.hole

import com.galtabex.library.base.kc.loadmore.entity.CommonListEntity
import com.zenletia.galtabex.challenge.ActivityUserInfo
import com.zenletia.galtabex.challenge.activitydata.SignRepository
import com.zenletia.galtabex.common.network.response.ForegroundResponse
import com.zenletia.galtabex.common.tomato.AddTomatoBody
import com.zenletia.galtabex.daysign.bean.DaySignInfoEntity
import com.zenletia.galtabex.daysign.bean.DaySignListBean
import com.zenletia.galtabex.daysign.bean.DaySignListEntity
import com.zenletia.galtabex.daysign.bean.DaySignMonthEntity
import com.zenletia.galtabex.daysign.channel.ChannelInfoEntity
import com.zenletia.galtabex.daysign.channel.ChannelList
import com.zenletia.galtabex.hole.entity.FlagInfo
import com.zenletia.galtabex.hole.entity.HoleDefaultInfoEntity
import com.zenletia.galtabex.hole.entity.HoleRecommendEntity
import com.zenletia.galtabex.hole.entity.StudyUtilEntity
import com.zenletia.galtabex.hole.entity.WormHoleIndexEntity
import com.zenletia.galtabex.hole.signin.SignInSuccessEntity
import com.zenletia.galtabex.hole.signin.SignInTagBody
import com.zenletia.galtabex.hole.signin.SignInTagEntity
import com.zenletia.galtabex.webview.article.ArticleDeleteParams
import com.zenletia.galtabex.webview.article.ArticleEntity
import com.zenletia.galtabex.webview.article.ArticleVote
import com.zenletia.galtabex.webview.article.comment.ArticleCommentEntity
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Retrofit resolves a path with no leading slash against the base URL's path, but a path with a
 * leading slash against the host root. The two styles here only point to the same place when the
 * base URL has no path part.
 */
interface WormHoleRequest {

    /* --首页-- */

    /**
     * 获取首页信息
     */
    @GET("api/wormhole/r/index")
    fun getWormHoleIndex(): Observable<ForegroundResponse<WormHoleIndexEntity>>

    /**
     * 签到打卡
     */
    @POST("api/wormhole/w/checkin")
    fun postHoleCheckIn(): Observable<ForegroundResponse<FlagInfo>>

    /**
     * Results arrive as a paged CommonListEntity, with paging keys supplied through the params
     * map.
     */
    @GET("api/wormhole/r/listComment")
    fun getHoleRecommendList(@QueryMap params: Map<String, String>): Observable<ForegroundResponse<CommonListEntity<HoleRecommendEntity>>>

    /**
     * 获取详情页面图文内容
     */
    @GET("/api/content/r/articleVoteCollect")
    fun getArticleVoteCollect(@Query("articleId") articleId: String): Observable<ForegroundResponse<ArticleEntity>>


    /**
     * A POST with no body; articleId and type travel as URL query parameters, as in collectArticle
     * below.
     */
    @POST("/api/content/w/collectVote")
    fun collectVote(@Query("articleId") articleId: String, @Query("type") type: String): Observable<ForegroundResponse<String>>

    /**
     * 收藏或是取消收藏文章
     */
    @POST("/api/content/w/collect")
    fun collectArticle(@Query("articleId") articleId: String, @Query("type") type: String): Observable<ForegroundResponse<String>>

    /**
     * 获取我的评论
     */
    @GET("/api/article/comment/my")
    fun getMyComments(@Query("articleId") articleId: String): Observable<ForegroundResponse<CommonListEntity<ArticleCommentEntity>>>

    /**
     * 发表评论
     */
    @POST("/api/article/comment/save")
    fun commitMyComment(@Body articleDeleteParams: ArticleDeleteParams): Observable<ForegroundResponse<ArticleVote>>

    /**
     * 删除评论
     */
    @POST("/api/article/comment/del")
    fun deleteMyComment(@Body articleDeleteParams: ArticleDeleteParams): Observable<ForegroundResponse<String>>

    /**
     * 给评论点赞或者取消点赞
     */
    @POST("/api/article/comment/changeVote")
    fun changeVote(@Body articleDeleteParams: ArticleDeleteParams): Observable<ForegroundResponse<ArticleVote>>

    /**
     * 虫洞的小工具列表
     */
    @GET("api/channel/r/list")
    fun getStudyUtilList(@QueryMap params: Map<String, String>): Observable<ForegroundResponse<CommonListEntity<StudyUtilEntity>>>

    /**
     * 添加番茄
     */
    @POST("/api/user/task/detail/addTomato")
    fun addTomato(@Body body: AddTomatoBody): Observable<ForegroundResponse<String>>

    /* --日常签到-- */

    @GET("api/studyTarget/checkIn/r/info")
    fun getDaySignInfo(@QueryMap params: Map<String, String>): Observable<ForegroundResponse<DaySignInfoEntity>>

    /**
     * Check-in history for the daily target. The params map decides which page and filters are
     * sent.
     */
    @GET("api/studyTarget/checkIn/r/checkInHistory")
    fun getDaySignList(@QueryMap params: Map<String, String>): Observable<ForegroundResponse<DaySignListEntity>>

    /**
     * The month is sent as a plain string in whatever format the caller builds.
     */
    @GET("api/studyTarget/checkIn/r/month")
    fun getDaySignMonth(@Query("month") month: String): Observable<ForegroundResponse<DaySignMonthEntity>>

    @POST("api/studyTarget/checkIn/w/save")
    fun submitDaySign(@Query("content") content: String?): Observable<ForegroundResponse<String>>

    /**
     * Both ints are sent as query parameters on a bodiless POST; what each type value means is
     * decided by the server.
     */
    @POST("api/studyTarget/checkIn/w/vote")
    fun sayGood(@Query("studyId") studyId: Int, @Query("type") type: Int): Observable<ForegroundResponse<String>>

    /**
     * Takes no parameters; the reply is a single HoleDefaultInfoEntity.
     */
    @GET("api/studyTarget/checkIn/r/get")
    fun getHoleDefaultInfo(): Observable<ForegroundResponse<HoleDefaultInfoEntity>>

    /**
     * Returns the same DaySignListBean rows as getStudyDataSignList, but from the daily-target
     * path rather than the challenge path.
     */
    @GET("api/studyTarget/checkIn/r/userRecord")
    fun getUserRecord(@QueryMap params: Map<String, String>): Observable<ForegroundResponse<CommonListEntity<DaySignListBean>>>

    @FormUrlEncoded
    @POST("api/studyTarget/w/save")
    fun saveNewStudyTarget(@Field("studyTarget") studyTarget: String): Observable<ForegroundResponse<String>>


    /*----------------签到------------------*/
    @GET("api/challenge/r/getTagList")
    fun getTagList(@Query("activityId") activityId: String,
            @Query("filterIds") filterIds: String): Observable<ForegroundResponse<CommonListEntity<SignInTagEntity>>>

    /**
     * The whole SignInTagBody is serialized as the request body. The reply carries a
     * SignInSuccessEntity.
     */
    @POST("api/challenge/w/content/log")
    fun postSignIn(@Body signInTagBody: SignInTagBody): Observable<ForegroundResponse<SignInSuccessEntity>>

    /**
     * The body type is nested inside SignRepository, so changing that class changes this request's
     * JSON.
     */
    @POST("api/challenge/w/content/vote")
    fun sayActivityLikeGood(@Body params: SignRepository.ActivityLikeGoodParams): Observable<ForegroundResponse<String>>

    // 获取用户签到记录
    @GET("api/challenge/r/myLog/list")
    fun getStudyDataSignList(@QueryMap params: Map<String, String>): Observable<ForegroundResponse<CommonListEntity<DaySignListBean>>>

    /**
     * Challenge version of getDaySignMonth; it adds activityId to the month query.
     */
    @GET("api/challenge/r/checkIn/month")
    fun getStudyDataDaySignMonth(@Query("activityId") activityId: String, @Query("month") month: String): Observable<ForegroundResponse<DaySignMonthEntity>>

    /**
     * Takes only activityId and returns the user's info for that challenge.
     */
    @GET("api/challenge/r/myInfo")
    fun getActivityUserInfo(@Query("activityId") activityId: String): Observable<ForegroundResponse<ActivityUserInfo>>

    /**
     * Paging and filter keys for the channel detail list come in through the params map.
     */
    @GET("api/channel/r/detail/list")
    fun getChannelMainList(@QueryMap params: Map<String, String>): Observable<ForegroundResponse<ChannelList>>

    /**
     * A null channelId is dropped from the query rather than sent as a value.
     */
    @GET("api/channel/r/detail")
    fun getChannelMainInfo(@Query("channelId") channelId: Int?): Observable<ForegroundResponse<ChannelInfoEntity>>

    /**
     * Either nullable argument is left out of the URL when null; the server decides what a missing
     * type means.
     */
    @POST("api/channel/w/follow")
    fun follow(@Query("channelId") channelId: Int?, @Query("type") type: Int?): Observable<ForegroundResponse<String>>
}
