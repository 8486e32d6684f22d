/*
 * Declares the Retrofit service through which the app talks to its teaching backend: timetables
 * and course details, after-class tasks and practice, stage exams, word books, offline downloads,
 * group buying, mini-program parameters, reminders and material packs. Retrofit builds the
 * implementation from the annotations. Each path is joined to the client's base URL, @Query and
 * @QueryMap values become query-string pairs, and @Body objects are serialized by the client's
 * converter. Every method returns an RxJava Observable of TeachResponse around its payload type,
 * so nothing is sent until a caller subscribes, and each subscription sends its own request. The
 * interface holds no state and imposes no call order.
 */
package com.zenletia.galtabex.common.network.base

import com.galtabex.library.base.kc.loadmore.entity.CommonListEntity
import com.zenletia.galtabex.common.network.response.TeachResponse
import com.zenletia.galtabex.dataPacket.packet.cache.bean.DataPacketBean
import com.zenletia.galtabex.dataPacket.packet.cache.bean.Material
import com.zenletia.galtabex.lesson.afterClass.KcListenSystemEntity
import com.zenletia.galtabex.lesson.afterClass.model.AfterClassShareResult
import com.zenletia.galtabex.lesson.afterClass.model.CalendarTaskItem
import com.zenletia.galtabex.lesson.afterClass.model.CourseDailyTaskActivity
import com.zenletia.galtabex.lesson.afterClass.model.Exe
import com.zenletia.galtabex.lesson.afterClass.model.RecommendDailyTask
import com.zenletia.galtabex.lesson.afterClass.model.TaskPunch
import com.zenletia.galtabex.lesson.download.model.DownloadGroupBean
import com.zenletia.galtabex.lesson.download.model.LessonCacheDownload
import com.zenletia.galtabex.lesson.download.model.PersonalDownloadGroupBean
import com.zenletia.galtabex.lesson.exam.bean.BatchQuestionSaveRequest
import com.zenletia.galtabex.lesson.exam.bean.ExamApplyResponseBean
import com.zenletia.galtabex.lesson.exam.bean.ExamBeginResponse
import com.zenletia.galtabex.lesson.exam.bean.ExamInfo
import com.zenletia.galtabex.lesson.exam.bean.ExamQuestionGroup
import com.zenletia.galtabex.lesson.exam.bean.ExamResultResponse
import com.zenletia.galtabex.lesson.exam.bean.QuestionSaveRequest
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Course
import com.zenletia.galtabex.lesson.practice.model.AskEnableEntity
import com.zenletia.galtabex.lesson.practice.model.AskUrlEntity
import com.zenletia.galtabex.lesson.practice.model.DeleteWordBody
import com.zenletia.galtabex.lesson.practice.model.PracticeAnswerCommitBean
import com.zenletia.galtabex.lesson.practice.model.PracticeQuestion
import com.zenletia.galtabex.lesson.practice.model.PracticeResultRateBean
import com.zenletia.galtabex.lesson.practice.model.PracticeWordQuestionList
import com.zenletia.galtabex.lesson.practice.model.SpacialWordStatistics
import com.zenletia.galtabex.lesson.practice.model.WordInfo
import com.zenletia.galtabex.lesson.practice.model.WrongWordItem
import com.zenletia.galtabex.lesson.purchased.SingleLessonEntity
import com.zenletia.galtabex.lesson.purchased.bean.ExamApplyBean
import com.zenletia.galtabex.lesson.purchased.bean.LessonInfoEntity
import com.zenletia.galtabex.lesson.purchased.bean.OncePushBody
import com.zenletia.galtabex.lesson.purchased.bean.PersonalServiceDataList
import com.zenletia.galtabex.lesson.purchased.bean.PlayBackEntity
import com.zenletia.galtabex.lesson.purchased.bean.PrizeList
import com.zenletia.galtabex.lesson.purchased.bean.PurchasedEntity
import com.zenletia.galtabex.lesson.purchased.model.AfterClassWechatQRCodeBean
import com.zenletia.galtabex.lesson.purchased.model.CourseTaskReports
import com.zenletia.galtabex.lesson.startGroup.bean.GroupCommonEntity
import com.zenletia.galtabex.lesson.startGroup.bean.GroupDetailEntity
import com.zenletia.galtabex.lesson.startGroup.bean.GroupMainEntity
import com.zenletia.galtabex.lesson.startGroup.bean.StartGroupEntity
import com.zenletia.galtabex.lesson.startGroup.bean.SubmitJoin
import com.zenletia.galtabex.main.mycourse.calendar.MonthLessonEntity
import com.zenletia.galtabex.main.mycourse.todaylesson.bean.DayLesson
import com.zenletia.galtabex.play.onlineplay.model.bean.CheckLiveType
import com.zenletia.galtabex.usercenter.bean.LessonCalendarEntity
import com.zenletia.galtabex.usercenter.bean.SMSNotifyEntity

import io.reactivex.Observable

import java.util.ArrayList

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface TeachRequest {
    //获取公开课号码list
    @GET("/teaching-course/app/windowstrategy/public")
    fun getServiceQRCode(@QueryMap params:Map<String,String>): Observable<TeachResponse<AfterClassWechatQRCodeBean>>

    //获取个人助教号码list
    @GET("/teaching-course/app/windowstrategy/personal")
    fun getPersonalQRCode(@QueryMap params:Map<String,String>): Observable<TeachResponse<AfterClassWechatQRCodeBean>>

    /**
     * 单次订阅消息推送（公开课）
     */
    @POST("/teaching-course/app/subscribe-message/push")
    fun requestForOncePush(
        @Body data: OncePushBody
    ): Observable<TeachResponse<String>>

    /**
     * 单次订阅消息推送（个人助教）
     */
    @POST("/teaching-course/app/personal-subscribe-message/push")
    fun requestPersonalForOncePush(
        @Body data: OncePushBody
    ): Observable<TeachResponse<String>>


    /**
     * 当日课程列表
     */
    @GET("/teaching-course/app/dailylesson")
    fun getTodayLessonList(): Observable<TeachResponse<ArrayList<DayLesson>>>

    /**
     * 月历课程
     */
    @GET("/teaching-course/app/calendar/dailylesson")
    fun getMonthLessonList(@QueryMap params: Map<String, String>):
            Observable<TeachResponse<ArrayList<MonthLessonEntity>>>

    /**
     * 课程详情
     */
    @GET("/teaching-course/app/mycourse/get/coursedetail")
    fun getLessonInfo(@Query("courseId")courseId: String): Observable<TeachResponse<LessonInfoEntity>>

    /**
     * 每日推荐任务
     */
    @GET("/teaching-course/app/course/task/daily/recommendations")
    fun getDailyRecommendTask(@Query("courseId")courseId: String): Observable<TeachResponse<RecommendDailyTask>>

    /**
     * 获取小课详情
     */
    @GET("/teaching-course/app/course/lesson/practice/list")
    fun getPracticeList(@QueryMap params:Map<String,String>): Observable<TeachResponse<Exe>>

    /**
     * 课程状态
     */
    @GET("/teaching-course/app/lesson/task/detail")
    fun requestAfterClassStatus(@Query("lessonId") lessonId: String): Observable<TeachResponse<Exe>>

    /**
     * 删除课程
     */
    @GET("/teaching-course/app/mycourse/recycled/add")
    fun addCourseRecycled(
        @Query("courseId")courseId: String? = null,
        @Query("orderNo") orderNo:String? = null): Observable<TeachResponse<String>>

    @GET("/teaching-course/app/mycourse/recycled/cancel")
    fun removeCourseRecycled(
        @Query("courseId")courseId: String? = null,
        @Query("orderNo") orderNo:String? = null): Observable<TeachResponse<String>>

    /**
     * 课程列表
     */
    @GET("/teaching-course/app/mycourse/timetable/live")
    fun getLiveLessonList(@QueryMap params: Map<String, String>):
            Observable<TeachResponse<ArrayList<PurchasedEntity>>>

    /**
     * Returns scheduled lessons as PlayBackEntity items, the same element type the playback
     * endpoint below uses. One list adapter or parser can therefore serve both tabs. Every entry
     * of params goes into the query string unchanged, so paging or filter keys must be put there
     * by the caller with the names the server expects.
     */
    @GET("/teaching-course/app/mycourse/timetable/schedule")
    fun getScheduleLessonList(@QueryMap params: Map<String, String>):
            Observable<TeachResponse<ArrayList<PlayBackEntity>>>

    /**
     * Playback counterpart of the schedule call above: same map-to-query handling and same
     * PlayBackEntity list, but a different path. The two calls differ only in the URL, so swapping
     * them changes which lessons come back and leaves parsing unaffected.
     */
    @GET("/teaching-course/app/mycourse/timetable/playback")
    fun getPlayBackLessonList(@QueryMap params: Map<String, String>):
            Observable<TeachResponse<ArrayList<PlayBackEntity>>>

    /**
     * Takes no parameters, so the server must tell whose lessons to return from something other
     * than the query string. The result is a list of LessonCalendarEntity used for calendar
     * syncing. An empty list is a normal answer and should not be treated as a failure.
     */
    @GET("/teaching-course/app/mycourse/calendar/sync")
    fun syncCalendar(): Observable<TeachResponse<ArrayList<LessonCalendarEntity>>>

    /**
     * The "/all" variant of playback returns PurchasedEntity items, not the PlayBackEntity items
     * of the paged playback call. Code that moves between the two must convert or re-parse and
     * cannot reuse the same list type. Query handling is the same: each map entry becomes one
     * query pair.
     */
    @GET("/teaching-course/app/mycourse/timetable/playback/all")
    fun getAllPlaybackLessonList(@QueryMap params: Map<String, String>):
            Observable<TeachResponse<ArrayList<PurchasedEntity>>>

    /**
     * Like the playback "/all" call above, this schedule variant yields PurchasedEntity rather
     * than PlayBackEntity. It shares its element type with getLiveLessonList and
     * getAllPlaybackLessonList, so one PurchasedEntity-based list can show live, full-schedule and
     * full-playback results.
     */
    @GET("/teaching-course/app/mycourse/timetable/schedule/all")
    fun getAllScheduleLessonList(@QueryMap params: Map<String, String>):
            Observable<TeachResponse<ArrayList<PurchasedEntity>>>

    /**
     * 一个课程（统一数据结构）
     */
    @GET("/teaching-course/app/mycourse/timetable/lesson")
    fun getTaskDetail(@Query("lessonId")lessonId: String? = null,
                      @Query("courseId")courseId: String? = null): Observable<TeachResponse<PurchasedEntity>>

    /**
     * 获取课程列表
     */
    @GET("/teaching-course/app/mycourse/get/courselist")
    fun loadMyCourseListByType(@QueryMap params: Map<String, String>)
            : Observable<TeachResponse<CommonListEntity<Course>>>

    /**
     * 课程奖品列表
     */
    @GET("/teaching-course/app/course/award/list")
    fun getPrizeList(@Query("courseId")courseId: String): Observable<TeachResponse<PrizeList>>

    /**拉取课后报告
     * @param courseId
     */
    @GET("/teaching-course/app/course/task/reports")
    fun courseTaskReports(@Query("courseId")courseId: String): Observable<TeachResponse<CourseTaskReports>>

    /**拉取课程活动列表
     * @param courseId
     */
    @GET("/teaching-course/app/course/activity/list")
    fun courseTaskActivity(@Query("courseId")courseId: String): Observable<TeachResponse<ArrayList<CourseDailyTaskActivity>>>

    //课后每日一练题目列表
    @GET("/teaching-practice/app/practice/list")
    fun getPracticeQuestions(@QueryMap params:Map<String, String>): Observable<TeachResponse<ArrayList<PracticeQuestion>>>

    //每日一练提交答案
    @POST("/teaching-practice/app/practice/answer")
    fun practiceCommitAnswer(@Body commitBean: PracticeAnswerCommitBean): Observable<TeachResponse<Boolean>>

    //每日一练结束
    @POST("/teaching-course/app/course/task/practice/done")
    fun practiceQuestionsDone(@Body params:Map<String, String>): Observable<TeachResponse<Map<String, String>>>

    //随堂学结果
    @GET("/teaching-course/app/course/lesson/practice/result")
    fun getPracticeResultRate(@QueryMap params:Map<String, String>): Observable<TeachResponse<PracticeResultRateBean>>

    //词汇量测试题目列表
    @GET("/teaching-practice/app/special/word/practice/list")
    fun getWordsQuestions(@QueryMap params:Map<String, String>):
            Observable<TeachResponse<PracticeWordQuestionList>>

    //词汇量测试提交答案
    @POST("/teaching-practice/app/special/word/practice/answer")
    fun practiceSpacialWordCommitAnswer(@Body commitBean: PracticeAnswerCommitBean):
            Observable<TeachResponse<Boolean>>

    //拉取单词测试统计数据
    @GET("/teaching-practice/app/special/word/practice/statistics")
    fun getWordsStatistics(@QueryMap params:Map<String, String>):
            Observable<TeachResponse<SpacialWordStatistics>>

    //查询生字词
    @GET("/teaching-practice/app/word/query")
    fun getWrongWord(@QueryMap params: Map<String, String>): Observable<TeachResponse<WordInfo>>

    //阶段测试列表
    @GET("/teaching-practice/app/stage-test/all/questions") // 那些知识点考了 具体的题目
    fun getExamQuestions(@QueryMap param: Map<String, String>): Observable<TeachResponse<ArrayList<ExamQuestionGroup>>>

    //阶段测试答案报告分析
    @GET("/teaching-practice/app/stage-test/all/analysis") // 复习知识点
    fun getExamAnalysisQuestions(@QueryMap param: Map<String, String>):
            Observable<TeachResponse<ArrayList<ExamQuestionGroup>>>

    //阶段测试上报答案
    @POST("/teaching-practice/app/stage-test/answer/batchsave")
    fun batchSaveQuestion(@Body body: BatchQuestionSaveRequest): Observable<TeachResponse<ExamBeginResponse>>

    //提交最终答案
    @GET("/teaching-practice/app/stage-test/answer/commit")
    fun finishExam(@QueryMap param: Map<String, String>): Observable<TeachResponse<ExamBeginResponse>>

    //开始考试
    @GET("/teaching-practice/app/stage-test/start")
    fun startExam(@QueryMap param: Map<String, String>): Observable<TeachResponse<ExamBeginResponse>>

    //阶段考试倒计时
    @GET("/teaching-practice/app/stage-test/timing")
    fun timingExam(@QueryMap param: Map<String, String>): Observable<TeachResponse<ExamBeginResponse>>

    //答案报告
    @GET("/teaching-practice/app/stage-test/grade/report/get")
    fun getExamResult(@QueryMap param: Map<String, String>): Observable<TeachResponse<ExamResultResponse>>

    /**
     * The Kotlin parameter is called examIds, but the value goes out under the single query key
     * "examId" as one string, exactly as passed. Retrofit does not split or repeat it. The result
     * is one ExamInfo, the paper content, while the other stage-test calls return
     * ExamBeginResponse, ExamResultResponse or groups of questions.
     */
    @GET("/teaching-practice/app/stage-test/exam") // 拿试卷内容
    fun getExamInfo(@Query("examId") examIds: String): Observable<TeachResponse<ExamInfo>>

    // 报名阶段测试
    @POST("/teaching-practice/app/stage-test/apply")
    fun applayExam(@Body examApply: ExamApplyBean): Observable<TeachResponse<ExamApplyResponseBean>>

    // 阶段测试保存单题答案
    @POST("/teaching-practice/app/stage-test/answer/save")
    fun saveQuestion(@Body body: QuestionSaveRequest): Observable<TeachResponse<ExamBeginResponse>>

    // 拿到当日任务列表
    @GET("/teaching-course/app/course/task/daily/work")
    fun getDayTaskList(@Query("courseId")courseId: String): Observable<TeachResponse<CalendarTaskItem>>

    // 查看直播课类型
    @GET("/teaching-live/app/lesson/checkLiveType")
    fun getCheckLiveType(@Query("lessonId")lessonId: String): Observable<TeachResponse<CheckLiveType>>

    // 获取离线直播课列表
    @GET("/teaching-extension/app/mycourse/offline/live/list")
    fun getOfflineDownloadGroupList(
        @QueryMap params: Map<String, String>
    ): Observable<TeachResponse<ArrayList<DownloadGroupBean>>>

    // 获取单个离线课
    @GET("/teaching-extension/app/mycourse/offline/live")
    fun getLiveOffline(@Query("courseId") courseId: String, @Query("lessonId")lessonId: String): Observable<TeachResponse<SingleLessonEntity>>

    // 获取全部离线课列表
    @GET("/teaching-extension/app/mycourse/offline/live/list/without/group")
    fun getAllOfflineDownloadList(
        @QueryMap params: Map<String, String>
    ): Observable<TeachResponse<ArrayList<LessonCacheDownload>>>

    // 拉取错词本列表
    @GET("/teaching-practice/app/special/word/practice/wrongbook")
    fun getWrongWordsList(@QueryMap params:Map<String, String>):
            Observable<TeachResponse<ArrayList<WrongWordItem>>>

    // 多词掌握词汇量列表
    @GET("/teaching-practice/app/special/word/practice/grasp")
    fun getGraspList(@QueryMap params:Map<String, String>):
            Observable<TeachResponse<CommonListEntity<WrongWordItem>>>

    /**
     * Removes words from the wrong-word book listed by getWrongWordsList. The DeleteWordBody is
     * sent as the JSON body of a POST. The reply is only a TeachResponse of String, so a caller
     * that wants the updated book must fetch the list again.
     */
    @POST("/teaching-practice/app/special/word/practice/wrongbook/remove")
    fun removeWrongWord(@Body data: DeleteWordBody): Observable<TeachResponse<String>>
    // 异步拼团 =====================

    //获取开团信息
    @GET("/teaching-grab/app/course/grab/group/preLaunch")
    fun getStartGroupInfo(@Query("courseId") courseId: Int): Observable<TeachResponse<StartGroupEntity>>

    //提交开课数据
    @POST("/teaching-grab/app/course/grab/group/launch")
    fun submitGroup(@Body params:Map<String, Int>): Observable<TeachResponse<String>>

    //获取我的拼团课程列表
    @GET("/teaching-grab/app/course/grab/group/my")
    fun getMyGroupData(@QueryMap params:Map<String, String>): Observable<TeachResponse<GroupCommonEntity<CommonListEntity<GroupMainEntity>>>>

    //获取全网拼团课程列表
    @GET("/teaching-grab/app/course/grab/group/page")
    fun getGroupMainData(@QueryMap params:Map<String, String>): Observable<TeachResponse<GroupCommonEntity<CommonListEntity<GroupMainEntity>>>>

    //获取拼团详情
    @GET(" /teaching-grab/app/course/grab/group/detail")
    fun getGroupDetail(@Query("groupId")groupId: Int): Observable<TeachResponse<GroupDetailEntity>>

    //试听课小程序参数
    @GET("/teaching-course/app/miniProgram/params")
    fun getMiniProgramSystem(@QueryMap params:Map<String, String>): Observable<TeachResponse<KcListenSystemEntity>>
    //提交参团
    @POST("/teaching-grab/app/course/grab/group/join")
    fun submitJoin(@Body submitGroup: SubmitJoin): Observable<TeachResponse<String>>

    // ================
    // 服务包课程列表
    @GET("/teaching-course/app/mycourse/assistservice/info")
    fun getPersonalServiceData(
        @Query("courseId") courseId: String
    ): Observable<TeachResponse<PersonalServiceDataList>>

    // 获取离线直播服务包课程列表
    @GET("/teaching-extension/app/mycourse/offline/assist/service")
    fun getPersonalServiceOfflineDownloadGroupList(
        @QueryMap params: Map<String, String>
    ): Observable<TeachResponse<ArrayList<PersonalDownloadGroupBean>>>

    // 获取课后助教小程序信息
    @GET("/teaching-course/app/miniProgram/lesson/params")
    fun getLessonMiniProgramSystem(@QueryMap params:Map<String, String>): Observable<TeachResponse<KcListenSystemEntity>>
    /**
     * Asks the teaching-plus service whether questions may be asked for a course. The answer is an
     * AskEnableEntity. Like getAskUrl below, it sends every map entry as a query pair, so both
     * calls take a map built the same way.
     */
    @GET("/teaching-plus/app/question/course/open")
    fun getAskEnable(@QueryMap params:Map<String, String>): Observable<TeachResponse<AskEnableEntity>>
    /**
     * Fetches an AskUrlEntity from the course limit path of the same teaching-plus question
     * service. It is a separate request from getAskEnable, and the interface does not chain the
     * two. A caller that wants the URL only when asking is enabled must subscribe to getAskEnable
     * first and act on its result.
     */
    @GET("/teaching-plus/app/question/course/limit")
    fun getAskUrl(@QueryMap params:Map<String, String>): Observable<TeachResponse<AskUrlEntity>>
    // 获得是否打开了备考提醒
    @GET("/teaching-extension/app/ucenter/detail")
    fun getSmsNotifyState(): Observable<TeachResponse<SMSNotifyEntity>>
    // 备考提醒开关
    @POST("/teaching-extension/app/smsNotify/switch")
    fun switchSmsNotifyState(@Body params:MutableMap<String, String>): Observable<TeachResponse<String>>
    //打卡分享完成
    @POST("/teaching-course/app/course/task/punch")
    fun taskShareDone(@Body punch: TaskPunch): Observable<TeachResponse<AfterClassShareResult>>

    /**
     * 服务包：使用数据包
     */
    @GET("/teaching-extension/app/mycourse/material/list")
    fun getDataPackList(@QueryMap params:Map<String, String>): Observable<TeachResponse<DataPacketBean>>

    /**
     * 服务包：使用数据包分页获取资料列表
     */
    @GET("/teaching-extension/app/mycourse/material/sub/list")
    fun getDataCacheList(@QueryMap params:Map<String, String>): Observable<TeachResponse<List<Material>>>
}
