/*
 * Declares the question-bank HTTP endpoints as a Retrofit service interface, and Retrofit
 * generates its implementation. Each call returns an RxJava Observable of a BankApi envelope whose
 * type argument fixes the results payload, and no request is sent until that Observable is
 * subscribed. Paths have no leading slash, so they resolve against the Retrofit base URL, except
 * gotoLogin, which is given its address per call. Many calls send the caller's from and examType
 * as query values, while the three answer uploads put answers in a form body.
 */
package com.galtabex.library.qbank.network

import com.galtabex.library.qbank.bean.BankList
import com.galtabex.library.qbank.bean.BankMessage
import com.galtabex.library.qbank.bean.CollectQuestionBean
import com.galtabex.library.qbank.bean.Done
import com.galtabex.library.qbank.bean.ErrorQuestionBean
import com.galtabex.library.qbank.bean.ExamConfigBean
import com.galtabex.library.qbank.bean.KnowledgePointBean
import com.galtabex.library.qbank.bean.Question
import com.galtabex.library.qbank.bean.QuestionSourceBean
import com.galtabex.library.qbank.bean.Total
import com.galtabex.library.qbank.bean.User

import io.reactivex.Observable

import java.util.HashMap

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface BankRequest {
    @GET("api/knowledge/examList")
    fun getExamConfig(
            @Query("from") from: String
    ): Observable<BankApi<ExamConfigBean>>

    /**
     * yearRange is sent under the query key sourceAgeRange, as in getExamPagerQuestions,
     * getExamPagerQuestionsByKnowledge and getTotal.
     */
    @GET("api/qr/done")
    fun getDone(
            @Query("from") from: String,
            @Query("examType") examType: String,
            @Query("sourceAgeRange") yearRange: Int
    ): Observable<BankApi<Done>>



    /**
     * The Kotlin parameter pageFrom fills the from query key, and stime goes out as a Long, the
     * same type as the stime field of BankApi.
     */
    @GET("api/qs/sources")
    fun getQuestionSource(
            @Query("from") pageFrom: String,
            @Query("examType") examType: String,
            @Query("stime") stime: Long
    ): Observable<BankApi<QuestionSourceBean>>

    @GET("api/knowledge/knowledgeList")
    fun getNewestKnowledge(
            @Query("from") pageFrom: String,
            @Query("examType") examType: String,
            @Query("stime") stime: Long
    ): Observable<BankApi<KnowledgePointBean>>

    @GET("api/qr/errorQuestions")
    fun getErrorQuestions(
            @Query("from") pageFrom: String,
            @Query("examType") examType: String,
            @Query("stime") stime: Long
    ): Observable<BankApi<ErrorQuestionBean>>

    /**
     * Both generate endpoints take the same query keys and payload type and differ only in path,
     * so a caller chooses the endpoint, not the arguments.
     */
    @GET("api/qb/generate")
    fun getExamPagerQuestions(
            @Query("from") from: String,
            @Query("examType") examType: String,
            @Query("knowledgeId") knowledgeId: String,
            @Query("sourceAgeRange") yearRange: Int
    ): Observable<BankApi<BankList<Question>>>

    @GET("api/qb/generateByKnowledge")
    fun getExamPagerQuestionsByKnowledge(
            @Query("from") from: String,
            @Query("examType") examType: String,
            @Query("knowledgeId") knowledgeId: String,
            @Query("sourceAgeRange") yearRange: Int
    ): Observable<BankApi<BankList<Question>>>

    @FormUrlEncoded
    @POST("api/qr/commit")
    fun submitExamAnswer(
            @Query("from") from: String,
            @Query("examType") examType: String,
            @Field("answers") answer: String
    ): Observable<BankApi<Done>>

    @GET("api/qb/requestAnalysis")
    fun requestAnalysis(
            @Query("questionId") questionId: String,
            @Query("from") from: String
    ): Observable<BankApi<BankMessage>>

    /**
     * Returns a BankList of Question for one questionId, the same payload type the generate
     * endpoints use.
     */
    @GET("api/qb/get")
    fun pullErrorQuestion(
            @Query("questionId") id: String,
            @Query("examType") examType: String,
            @Query("from") from: String
    ): Observable<BankApi<BankList<Question>>>

    /**
     * Unlike the other generators, this one sends neither from nor sourceAgeRange, only examType
     * and sourceId.
     */
    @GET("api/qb/generateBySource")
    fun generateBySource(
            @Query("examType") examType: String,
            @Query("sourceId") sourceId: String
    ): Observable<BankApi<BankList<Question>>>

    /**
     * This is a GET call, so error and text reach the server URL-encoded in the query string, not
     * in a body.
     */
    @GET("api/qb/correct")
    fun commitQuestionCorrect(
            @Query("questionId") questionId: String,
            @Query("error") error: String,
            @Query("text") text: String,
            @Query("examType") examType: String,
            @Query("from") from: String
    ): Observable<BankApi<BankMessage>>

    @GET
    fun gotoLogin(@Url loginUrl:String,
                            @Query("loginName") loginName:String,
                  @Query("passwordMd5") passwordMd5:String): Observable<BankApi<User>>



    /**
     * Same form-body layout as submitExamAnswer, posted to its own commit path.
     */
    @FormUrlEncoded
    @POST("api/qr/commit/sync")
    fun syncUnCommittedFailedQuestionAnswerGrids(
            @Query("from") from: String,
            @Query("examType") examType: String,
            @Field("answers") answers: String
    ): Observable<BankApi<Done>>

    @FormUrlEncoded
    @POST("api/qr/commit/once")
    fun submitSingleExamAnswer(
            @Query("from") from: String,
            @Query("examType") examType:String,
            @Field("answers") answers: String
    ): Observable<BankApi<Done>>

    @GET("api/qr/delError")
    fun removeErrorQuestion(
            @Query("questionId") questionId: String,
            @Query("examType") examType: String,
            @Query("from") from: String
    ): Observable<BankApi<BankMessage>>


    /*==============================弹窗=================================*/
    @GET("api/dialog/home")
    fun home(): Observable<BankApi<BankMessage>>

    @GET("api/dialog/exit")
    fun exit(): Observable<BankApi<BankMessage>>

    @GET("api/knowledge/totalNumbers")
    fun getTotal(@Query("from") from: String,
                 @Query("examType") examType: String,
                 @Query("sourceAgeRange") yearRange: Int): Observable<BankApi<Total>>


    @GET("api/dialog/upgrade")
    fun upgrade(): Observable<BankApi<BankMessage>>

    @GET("api/favorite/list")
    fun getCollectBookList(@Query("examType")examType: String
                           ,@Query("from")from:String):Observable<BankApi<CollectQuestionBean>>
    /**
     * Each map entry becomes one query parameter, so the caller decides the keys, and a HashMap
     * gives them no fixed order.
     */
    @GET("api/favorite/add")
    fun addCollectBookById(@QueryMap params: HashMap<String, String>):Observable<BankApi<BankMessage>>


    /**
     * Takes the same kind of map as addCollectBookById, sent to the cancel path.
     */
    @GET("api/favorite/cancel")
    fun deleteCollectBookById(@QueryMap params: HashMap<String, String>):Observable<BankApi<BankMessage>>
}
