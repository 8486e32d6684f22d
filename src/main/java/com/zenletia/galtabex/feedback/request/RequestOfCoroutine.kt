/*
 * Declares suspend Retrofit calls for the feedback flow. They fetch OSS temporary credentials,
 * question types and course lists, create and update feedback, list feedback history, and read the
 * replies to one issue by its issueId query parameter. Most calls return a ForegroundResponse
 * wrapper that the caller unpacks. postUpdateFeedback declares no return type, so it reports
 * nothing to the caller beyond completing or throwing.
 */
package com.zenletia.galtabex.feedback.request

import com.galtabex.library.base.kc.loadmore.entity.CommonListEntity
import com.zenletia.galtabex.common.network.response.ForegroundResponse
import com.zenletia.galtabex.feedback.bean.FeedBack
import com.zenletia.galtabex.feedback.bean.FeedBackList
import com.zenletia.galtabex.feedback.bean.FeedbackCallbackEntity
import com.zenletia.galtabex.feedback.bean.FeedbackCourseEntity
import com.zenletia.galtabex.feedback.bean.FeedbackQuestionTypeEntity
import com.zenletia.galtabex.feedback.bean.FeedbackUpdateBody
import com.zenletia.galtabex.feedback.history.FeedBackListEntity
import com.zenletia.galtabex.feedback.history_detail.FeedbackReplayItemEntity
import com.zenletia.galtabex.feedback.oss.OSSBean

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Callers obtain an implementation through the lazily built feedbackCoroutineRequest rather than
 * creating one here.
 */
interface RequestOfCoroutine {

    /**
     * Yields an OSSBean holding the key id, secret, security token, bucket, endpoint and
     * expiration string that an OSS upload client needs.
     */
    @GET("/kc-main-common/api/storage/sts")
    suspend fun getAliYunBean(): ForegroundResponse<OSSBean>

    /**
     * 获取反馈问题类型
     */
    @GET("/kc-main-common/api/feedback/type/list")
    suspend fun getQuestionTypeList(): ForegroundResponse<FeedBackList<FeedbackQuestionTypeEntity>>

    /**
     * 获取反馈课程及技术支持
     */
    @GET("/kc-main-common/api/feedback/course/list")
    suspend fun getFeedbackCourseList(): ForegroundResponse<FeedBackList<FeedbackCourseEntity>>

    /**
     * 提交反馈
     */
    @POST("/kc-main-common/api/feedback/create")
    suspend fun postFeedback(@Body body: FeedBack): ForegroundResponse<FeedbackCallbackEntity>

    /**
     * 查看反馈历史记录
     */
    @GET("/kc-main-common/api/feedback/list")
    suspend fun getFeedbackHistoryList(): ForegroundResponse<FeedBackListEntity>

    /**
     * 获取反馈回复
     */
    @GET("/kc-main-common/api/feedback/comment/list")
    suspend fun getFeedbackReply(@Query("issueId") issueId:String): ForegroundResponse<CommonListEntity<FeedbackReplayItemEntity>>

    /**
     * 更新反馈
     */
    @POST("/kc-main-common/api/feedback/update")
    suspend fun postUpdateFeedback(@Body body: FeedbackUpdateBody)

}
