/*
 * Fetches purchased-course data (lesson info, messages, seat grabbing, tasks, refunds, lesson
 * lists, QR codes, personal services) and hands each result to callers as LiveData. Two request
 * paths exist: coroutine calls launched in the optional viewModelScope on
 * KcNet.teachCoroutineRequest, and Observable calls passed to KCSuperRetrofit.sendKCRequest, whose
 * RequestListener callbacks write the outcome. Most outcomes are wrapped in DataWrap states
 * (normal, empty, error, closeDialog), so observers can tell content, no content and failure
 * apart. Some LiveData objects are fields reused by every call of their method on one instance,
 * while other methods create a fresh LiveData per call. Grouped playback, schedule and
 * personal-service lists are turned into QMUISection groups by one shared builder.
 */
package com.zenletia.galtabex.lesson.purchased.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.galtabex.library.base.SingleLiveEvent
import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.utils.XLoggerUtils
import com.qmuiteam.qmui.widget.section.QMUISection
import com.zenletia.galtabex.account.model.bean.Message
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.RequestListener
import com.zenletia.galtabex.common.network.base.request
import com.zenletia.galtabex.common.network.response.TeachResponse
import com.zenletia.galtabex.dynamic.send.SendDynamicEntity
import com.zenletia.galtabex.lesson.afterClass.KcListenSystemEntity
import com.zenletia.galtabex.lesson.afterClass.main.AfterClassMessageEntity
import com.zenletia.galtabex.lesson.afterClass.main.DailyTaskEntity
import com.zenletia.galtabex.lesson.afterClass.main.PostGrabEntity
import com.zenletia.galtabex.lesson.afterClass.main.PostGrabResultEntity
import com.zenletia.galtabex.lesson.afterClass.model.Exe
import com.zenletia.galtabex.lesson.purchased.bean.CourseInfoEntity
import com.zenletia.galtabex.lesson.purchased.bean.LessonInfoEntity
import com.zenletia.galtabex.lesson.purchased.bean.PersonalServiceDataList
import com.zenletia.galtabex.lesson.purchased.bean.PersonalServiceGroup
import com.zenletia.galtabex.lesson.purchased.bean.PlayBackEntity
import com.zenletia.galtabex.lesson.purchased.bean.PlayBackGroup
import com.zenletia.galtabex.lesson.purchased.bean.PrizeList
import com.zenletia.galtabex.lesson.purchased.bean.PurchasedEntity
import com.zenletia.galtabex.lesson.purchased.bean.SortDisplay
import com.zenletia.galtabex.lesson.purchased.model.AfterClassWechatQRCodeBean
import com.zenletia.galtabex.lesson.purchased.model.CourseTaskReports
import com.zenletia.galtabex.push.launchers.PushEarlyEntity

import io.reactivex.Observable

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * viewModelScope is nullable and defaults to null; when it is null the coroutine-based methods
 * launch nothing and return a LiveData that never receives a value, while the Observable-based
 * methods still work.
 */
class PurchasedRepository(private val viewModelScope: CoroutineScope? = null) {

    //课程信息
    private val lessonInfoWrapLiveData = SingleLiveEvent<DataWrap<LessonInfoEntity>>()
    //退款
    private val returnLessonWrapLiveData = SingleLiveEvent<DataWrap<Int>>()
    //各种不同状态的课程列表（直播、新版回放）
    private val liveLessonWrapLiveData = MutableLiveData<DataWrap<ArrayList<PurchasedEntity>>>()
    /**
     * Reused by every call of loadPlayBackGroupLessonsByCourseId; loadScheduleLessonsByCourseId
     * builds the same type of data but into a fresh LiveData per call.
     */
    private val playBackGroupWrapLiveData = MutableLiveData<DataWrap<List<QMUISection<PlayBackEntity, PurchasedEntity>>>>()

    /**
     * Public and also the value returned by getMiniProgram, so observers can subscribe before or
     * after the request; it is set to null when that request fails.
     */
    val miniprogramLivedata = MutableLiveData<KcListenSystemEntity>()


    /**
     * 早到
     */
    fun postCourseEarly(courseId: String): MutableLiveData<DataWrap<SendDynamicEntity>> {
        // A new LiveData per call, so separate early-arrival posts never share results.
        val result = MutableLiveData<DataWrap<SendDynamicEntity>>()
        // The safe call means that without a scope no request is sent and result stays unset.
        viewModelScope?.launch {
            try {
                val entity = PushEarlyEntity(courseId)
                val data = KcNet.teachCoroutineRequest.postCourseEarly(entity)
                val results = data.results
                // Success needs both the response check to pass and a non-null results body;
                // either failing produces DataWrap.error().
                if (data.checkResponseSuccess() && results != null) {
                    result.value = DataWrap.normal(results)
                } else {
                    result.value = DataWrap.error()
                }
            } catch (e: Exception) {
                // Network or parsing exceptions are mapped to the same error state as a rejected
                // response, then logged.
                result.value = DataWrap.error()
                XLoggerUtils.i("getDynamic error = ${e.message}")
            }
        }
        return result
    }

    /**
     * 获取消息板
     */
    fun getMessage(courseId: String): MutableLiveData<ArrayList<AfterClassMessageEntity>> {
        val result = MutableLiveData<ArrayList<AfterClassMessageEntity>>()
        viewModelScope?.launch {
            try {
                val data = KcNet.teachCoroutineRequest.getClassMessage(courseId)
                val results = data.results
                // Only a non-empty list is published; a null or empty list and any exception all
                // leave the LiveData unset, so an observer sees no callback in those cases.
                if (results != null && !results.isEmpty()) {
                    result.value = data.results
                }
            } catch (e: Exception) {
                XLoggerUtils.i("getMessage error = ${e.message}")
            }
        }
        return result
    }
    /**
     * 抢座
     */
    fun postGrabSeat(params: PostGrabEntity): MutableLiveData<DataWrap<PostGrabResultEntity>> {
        val result = MutableLiveData<DataWrap<PostGrabResultEntity>>()
        viewModelScope?.launch {
            try {
                val data = KcNet.teachCoroutineRequest.postGrabSeat(params)
                // The error code, results and message are wrapped together in a normal DataWrap
                // whatever the server answered, so the caller must read errorCode to decide
                // whether the grab worked.
                result.value = DataWrap.normal(PostGrabResultEntity(data.errorCode,data.results,data.errorMsg))
            } catch (e: Exception) {
                // On an exception the state is still NORMAL but with a null payload, which differs
                // from the error state other methods use.
                result.value = DataWrap(PageLiveData.NORMAL, null)
                XLoggerUtils.i("postGrabSeat error = ${e.message}")
            }
        }
        return result
    }

    /**
     * 获取课上任务
     */
    fun getDailyTask(courseId: String): MutableLiveData<DailyTaskEntity> {
        val result = MutableLiveData<DailyTaskEntity>()
        viewModelScope?.launch {
            try {
                val data = KcNet.teachCoroutineRequest.getDailyTask(courseId)
                // results is assigned as-is, so a response without results publishes null to
                // observers.
                result.value = data.results
            } catch (e: Exception) {
                XLoggerUtils.i("getDailyTask error = ${e.message}")
            }
        }
        return result
    }


    /**
     * 获取课程信息
     */
    fun getCourseInfo(courseId: String): MutableLiveData<CourseInfoEntity> {
        val result = MutableLiveData<CourseInfoEntity>()
        viewModelScope?.launch {
            try {
                val data = KcNet.teachCoroutineRequest.getCourseInfoHeader(courseId)
                // As with getDailyTask, a null results body reaches observers as a null value;
                // only exceptions leave the LiveData unset.
                result.value = data.results
            } catch (e: Exception) {
                XLoggerUtils.i("getCourseInfo error = ${e.message}")
            }
        }
        return result
    }


    /**
     * 获取课程详细信息
     */
    fun getLessonDetail(courseId: String?, lessonId: String?): MutableLiveData<PurchasedEntity> {
        val liveData = MutableLiveData<PurchasedEntity>()
        // getTaskDetail receives lessonId first and courseId second, the reverse of this method's
        // parameter order.
        val observable = KcNet.getTeachingRequest().getTaskDetail(lessonId, courseId)
        KCSuperRetrofit.sendKCRequest<PurchasedEntity>(observable, object : RequestListener<PurchasedEntity> {
            override fun onSuccess(data: PurchasedEntity?) {
                if (data != null){
                    // Only a non-null entity is published; onFail does nothing, so a failed
                    // request leaves the LiveData without a value.
                    liveData.setValue(data)
                }
            }
            override fun onFail(errorcode: Int, message: String) {

            }
        })
        return liveData
    }

    /**
     * 获取奖品列表
     */
    fun getPrizeList(courseId: String):LiveData<DataWrap<PrizeList>>{
        val liveData = SingleLiveEvent<DataWrap<PrizeList>>()
        val observable = KcNet.getTeachingRequest().getPrizeList(courseId)
        KCSuperRetrofit.sendKCRequest<PrizeList>(observable, object : RequestListener<PrizeList> {
            override fun onSuccess(data: PrizeList?) {
                // A null body on success publishes nothing.
                if (data != null) {
                    liveData.value = DataWrap.normal(data)
                }
            }
            private fun setError(){
                liveData.value = DataWrap.error()
            }
            override fun onFail(errorcode: Int, message: String) {
                // A failure with error code 0 publishes nothing; any other code publishes
                // DataWrap.error().
                if (errorcode != 0){
                    setError()
                }
            }
        })
        return liveData
    }

    /**
     * 获取课程信息，并处理tab排序
     */
    fun getLessonInfoByCourseId(courseId: String): LiveData<DataWrap<LessonInfoEntity>> {
        val observable = KcNet.getTeachingRequest().getLessonInfo(courseId)
        KCSuperRetrofit.sendKCRequest<LessonInfoEntity>(observable, object : RequestListener<LessonInfoEntity>{
            override fun onSuccess(data: LessonInfoEntity?) {
                // modifyTab runs before the null check and changes the SortDisplay items inside
                // data in place, so the entity emitted next already carries the selected tab.
                modifyTab(data?.sortDisplay)
                if (data != null){
                    lessonInfoWrapLiveData.value = DataWrap.normal(data)
                } else {
                    setError()
                }
            }

            override fun onFail(errorcode: Int, message: String) {
                setError()
            }

            private fun setError(){
                lessonInfoWrapLiveData.value = DataWrap.error()
            }
        })
        // The shared field is returned, so every caller of this method on one instance observes
        // the same stream.
        return lessonInfoWrapLiveData
    }

    /**
     * tab排序
     */
    private fun modifyTab(data: List<SortDisplay>?) {
        // A null or empty list leaves nothing to select, so the method returns without touching
        // any item.
        if (data == null || data.isEmpty()) return
        // The scan keeps the last index whose sortDefault is 1 and falls back to index 0:
        // sortDefault values [0, 1, 1] select index 2, while [0, 0, 0] select index 0.
        var defaultSelectIndex = 0
        data.forEachIndexed { index,  item ->
            item.sortDefault.let {
                if (it == 1){
                    defaultSelectIndex = index
                }
            }
        }
        // Only the chosen item's isSelected is set to true; the other items are not changed here.
        data[defaultSelectIndex].isSelected = true
    }

    /**
     * 获取课程信息
     */
    fun getOnlyLessonInfoByCourseId(courseId: String): LiveData<LessonInfoEntity> {
        // Calls the same endpoint as getLessonInfoByCourseId but skips tab selection, publishes
        // the raw entity into a fresh LiveData, and ignores both null bodies and failures.
        val liveData = SingleLiveEvent<LessonInfoEntity>()
        val observable = KcNet.getTeachingRequest().getLessonInfo(courseId)
        KCSuperRetrofit.sendKCRequest<LessonInfoEntity>(observable, object : RequestListener<LessonInfoEntity> {
            override fun onSuccess(data: LessonInfoEntity?) {
                if (data != null) {
                    liveData.value = data
                }
            }
            override fun onFail(errorcode: Int, message: String) {

            }
        })
        return liveData
    }


    /**
     * 退款
     */
    fun returnLessonByOrderNo(orderNo: String): LiveData<DataWrap<Int>>{
        // The refund goes through the common request API rather than the teaching one, and the
        // Message body returned is not read.
        val observable = KcNet.getCommonRequest().getUserRefund(orderNo)
        KCSuperRetrofit.sendKCRequest<Message>(observable, object : RequestListener<Message> {
            override fun onSuccess(data: Message?) {
                // Any success callback counts as a successful refund, even when data is null.
                returnLessonWrapLiveData.value = DataWrap.closeDialog(1)
            }

            override fun onFail(errorcode: Int, message: String) {
                returnLessonWrapLiveData.value = DataWrap.closeDialog(-1)
            }
        })
        return returnLessonWrapLiveData
    }

    /**
     * 直播课
     */
    fun getLiveLessons(params: Map<String, String>): LiveData<DataWrap<ArrayList<PurchasedEntity>>> {
        val observable = KcNet.getTeachingRequest().getLiveLessonList(params)
        KCSuperRetrofit.sendKCRequest<ArrayList<PurchasedEntity>>(observable, object : RequestListener<ArrayList<PurchasedEntity>> {
            override fun onSuccess(data: ArrayList<PurchasedEntity>?) {
                if (data != null) {
                    // A non-empty list gives normal(data) and an empty list gives empty(data);
                    // when data is null the empty wrap built in the else branch is never assigned,
                    // so nothing is published.
                    liveLessonWrapLiveData.value = if (!data.isEmpty()) DataWrap.normal(data) else DataWrap.empty(data)
                } else DataWrap.empty(data)
            }

            private fun setError() {
                liveLessonWrapLiveData.value = DataWrap.error()
            }

            override fun onFail(errorcode: Int, message: String) {
                setError()
            }
        })
        return liveLessonWrapLiveData
    }


    /**
     * 新回放课
     */
    fun getAllPlaybackLessons(params: Map<String, String>): LiveData<DataWrap<ArrayList<PurchasedEntity>>> {
        // A new LiveData per call, unlike getLiveLessons, so separate requests do not overwrite
        // each other's result.
        val allLessonWrapLiveData = MutableLiveData<DataWrap<ArrayList<PurchasedEntity>>>()
        val observable = KcNet.getTeachingRequest().getAllPlaybackLessonList(params)
        KCSuperRetrofit.sendKCRequest<ArrayList<PurchasedEntity>>(observable, object : RequestListener<ArrayList<PurchasedEntity>> {
            override fun onSuccess(data: ArrayList<PurchasedEntity>?) {
                if (data != null) {
                    // Same mapping as the live list: non-empty is normal, empty is empty, and a
                    // null body publishes nothing.
                    allLessonWrapLiveData.value = if (!data.isEmpty()) DataWrap.normal(data) else DataWrap.empty(data)
                } else DataWrap.empty(data)
            }

            private fun setError() {
                allLessonWrapLiveData.value = DataWrap.error()
            }

            override fun onFail(errorcode: Int, message: String) {
                setError()
            }
        })
        return allLessonWrapLiveData
    }

    /**
     * 新课表
     */
    fun getAllScheduleLessons(params: Map<String, String>): LiveData<DataWrap<ArrayList<PurchasedEntity>>> {
        // Another fresh LiveData per call; the normal, empty and null handling below matches
        // getAllPlaybackLessons.
        val allLessonWrapLiveData = MutableLiveData<DataWrap<ArrayList<PurchasedEntity>>>()
        val observable = KcNet.getTeachingRequest().getAllScheduleLessonList(params)
        KCSuperRetrofit.sendKCRequest<ArrayList<PurchasedEntity>>(observable, object : RequestListener<ArrayList<PurchasedEntity>> {
            override fun onSuccess(data: ArrayList<PurchasedEntity>?) {
                if (data != null) {
                    allLessonWrapLiveData.value = if (!data.isEmpty()) DataWrap.normal(data) else DataWrap.empty(data)
                } else DataWrap.empty(data)
            }

            private fun setError() {
                allLessonWrapLiveData.value = DataWrap.error()
            }

            override fun onFail(errorcode: Int, message: String) {
                setError()
            }
        })
        return allLessonWrapLiveData
    }


    /**
     * Publishes into the shared playBackGroupWrapLiveData field, so repeated calls on one instance
     * update the same LiveData.
     */
    fun loadPlayBackGroupLessonsByCourseId(params: Map<String, String>): LiveData<DataWrap<List<QMUISection<PlayBackEntity, PurchasedEntity>>>> {
        val observable = KcNet.getTeachingRequest().getPlayBackLessonList(params)
        KCSuperRetrofit.sendKCRequest<ArrayList<PlayBackEntity>>(observable, object : RequestListener<ArrayList<PlayBackEntity>> {
            override fun onSuccess(data: ArrayList<PlayBackEntity>?) {
                if (data != null) {
                    // Sections are built in both branches, so an empty list gives empty() carrying
                    // an empty section list; a null body is treated as an error here, unlike the
                    // flat list methods.
                    playBackGroupWrapLiveData.value = if (!data.isEmpty()) DataWrap.normal(buildGroupSections<PlayBackEntity>(data)) else DataWrap.empty(buildGroupSections<PlayBackEntity>(data))
                } else setError()
            }

            override fun onFail(errorcode: Int, message: String) {
                setError()
            }

            private fun setError() {
                playBackGroupWrapLiveData.value = DataWrap.error()
            }
        })
        return playBackGroupWrapLiveData
    }

    fun loadScheduleLessonsByCourseId(params: Map<String, String>): LiveData<DataWrap<List<QMUISection<PlayBackEntity, PurchasedEntity>>>> {
        // The same section building as the playback group method, but into a fresh LiveData per
        // call.
        val liveData = MutableLiveData<DataWrap<List<QMUISection<PlayBackEntity, PurchasedEntity>>>>()
        val observable = KcNet.getTeachingRequest().getScheduleLessonList(params)
        KCSuperRetrofit.sendKCRequest<ArrayList<PlayBackEntity>>(observable, object : RequestListener<ArrayList<PlayBackEntity>> {
            override fun onSuccess(data: ArrayList<PlayBackEntity>?) {
                if (data != null) {
                    // Non-empty data gives normal sections, an empty list gives empty() with no
                    // sections, and null calls setError().
                    liveData.value = if (!data.isEmpty()) DataWrap.normal(buildGroupSections<PlayBackEntity>(data)) else DataWrap.empty(buildGroupSections<PlayBackEntity>(data))
                } else setError()
            }

            override fun onFail(errorcode: Int, message: String) {
                setError()
            }

            private fun setError() {
                liveData.value = DataWrap.error()
            }
        })
        return liveData
    }

    /**
     * 构建分组列表，只有一个分组时始终展开
     */
    private fun <P : PlayBackGroup<P>> buildGroupSections(list: List<P>?): ArrayList<QMUISection<P, PurchasedEntity>> {
        val result = ArrayList<QMUISection<P, PurchasedEntity>>()
        // With exactly one group the section is always built unfolded, whatever that group's
        // isFold says; with several groups each keeps its own isFold, for example three groups
        // with isFold true, false, true keep those states.
        if (list != null && list.size == 1) {
            val section = QMUISection(list[0], list[0].childList, false)
            result.add(section)
        } else if (list != null) {
            for (element in list) {
                val section = QMUISection<P, PurchasedEntity>(element, element.childList, element.isFold)
                result.add(section)
            }
        }
        return result
    }

    /**
     * 获取课程任务统计数据
     */
    fun loadCourseTaskReports(courseId: String): LiveData<DataWrap<CourseTaskReports>> {
        // Builds the teaching request and turns it into LiveData through the request extension, so
        // no listener is written in this class.
        return KcNet.getTeachingRequest().courseTaskReports(courseId).request(
                false
        )
    }

    /**
     * 获取课后复习页课程状态
     */
    fun requestAfterClassStatus(lessonId: String): MutableLiveData<DataWrap<Exe>> {
        // Fresh per call; both a null body and a failure publish closeDialog(null) rather than
        // error.
        val resultLiveData = MutableLiveData<DataWrap<Exe>>()
        val observable = KcNet.getTeachingRequest().requestAfterClassStatus(lessonId)
        KCSuperRetrofit.sendKCRequest<Exe>(observable, object : RequestListener<Exe> {
            override fun onSuccess(data: Exe?) {
                if (data != null) {
                    resultLiveData.value = DataWrap.normal(data)
                } else
                    setError()
            }

            override fun onFail(errorcode: Int, message: String?) {
                setError()
            }

            private fun setError() {
                resultLiveData.value = DataWrap.closeDialog(null)
            }
        })
        return resultLiveData
    }

    /**
     * 获取个人小助手二维码
     */
    fun requestPersonalWechatQRCode(params: MutableMap<String, String>): LiveData<AfterClassWechatQRCodeBean> {
        // The personal-helper and service QR code methods differ only in the endpoint they pass to
        // requestWechatQRCode.
        return requestWechatQRCode(KcNet.getTeachingRequest().getPersonalQRCode(params))
    }

    /**
     * 获取客服二维码
     */
    fun requestServiceWechatQRCode(params: MutableMap<String, String>): LiveData<AfterClassWechatQRCodeBean> {
        return requestWechatQRCode(KcNet.getTeachingRequest().getServiceQRCode(params))
    }

    /**
     * 获取个人小助手二维码 & 获取客服二维码
     */
    private fun requestWechatQRCode(observable: Observable<TeachResponse<AfterClassWechatQRCodeBean>>): LiveData<AfterClassWechatQRCodeBean> {
        val resultLiveData = MutableLiveData<AfterClassWechatQRCodeBean>()
        KCSuperRetrofit.sendKCRequest<AfterClassWechatQRCodeBean>(observable, object : RequestListener<AfterClassWechatQRCodeBean> {
            override fun onSuccess(data: AfterClassWechatQRCodeBean?) {
                if (data != null) {
                    resultLiveData.value = data
                } else {
                    setError()
                }
            }

            override fun onFail(errorcode: Int, message: String?) {
                setError()
            }

            private fun setError() {
                // Failure and a null body both publish null, so observers of either QR code method
                // must handle a null value.
                resultLiveData.value = null
            }
        })
        return resultLiveData
    }

    /**
     * 个性化服务
     */
    fun requestPersonalService(courseId: String): LiveData<DataWrap<List<QMUISection<PersonalServiceGroup, PurchasedEntity>>>> {
        // Fresh per call; the result holds one QMUISection per stage package group.
        val liveData = MutableLiveData<DataWrap<List<QMUISection<PersonalServiceGroup, PurchasedEntity>>>>()
        val observable = KcNet.getTeachingRequest().getPersonalServiceData(courseId)
        KCSuperRetrofit.sendKCRequest<PersonalServiceDataList>(observable, object : RequestListener<PersonalServiceDataList> {

            override fun onSuccess(data: PersonalServiceDataList?) {
                // When data or its stagePackage is null, the elvis branch builds an empty wrap
                // that is never assigned, so no value is published.
                data?.stagePackage?.let { list ->
                    val wrap: DataWrap<List<QMUISection<PersonalServiceGroup, PurchasedEntity>>> = if (list.isNotEmpty()) {
                        // Each group's groupId is set to its list position before the sections are
                        // built, so three groups get ids 0, 1 and 2.
                        list.forEachIndexed { index, personalServiceGroup ->
                            personalServiceGroup.groupId = index
                        }
                        DataWrap.normal(buildGroupSections(list))
                    } else {
                        DataWrap.empty(buildGroupSections(list))
                    }
                    liveData.value = wrap
                } ?: DataWrap.empty<List<QMUISection<PersonalServiceGroup, PurchasedEntity>>>(null)
            }

            override fun onFail(errorcode: Int, message: String?) {
                // An error code of 0 is reported as empty with a null payload rather than as an
                // error; any other code is reported as an error.
                if (errorcode == 0) {
                    liveData.value = DataWrap.empty(null)
                } else {
                    setError()
                }
            }

            private fun setError() {
                liveData.value = DataWrap.error()
            }
        })
        return liveData
    }

    /**
     * 获取小程序路学系统列表
     */
    fun getMiniProgram(params: Map<String, String>):MutableLiveData<KcListenSystemEntity>{
        val  observable = KcNet.getTeachingRequest().getLessonMiniProgramSystem(params)
        KCSuperRetrofit.sendKCRequest<KcListenSystemEntity>(observable,object :RequestListener<KcListenSystemEntity>{
            // This listener declares a non-null data parameter, unlike the other listeners, and
            // publishes it directly into the shared field.
            override fun onSuccess(data: KcListenSystemEntity) {
                miniprogramLivedata.value = data
            }

            override fun onFail(errorcode: Int, message: String) {
                // Failure is signalled by publishing null into the shared field, so observers
                // cannot tell a failed request apart except by the null value.
                miniprogramLivedata.value = null
            }
        })
        return  miniprogramLivedata
    }
}
