/*
 * Loads one user's downloaded lessons for a course from the local database and syncs their
 * disabled flag and group fields with the server. It then marks each lesson as learned or last
 * learned from a server list and counts which tabs have data. It also deletes selected lessons and
 * reports the outcome through a one-shot event. hasTimeTabData and hasSubjectTabData reflect a
 * list only after loadDownloadLessonsInternal has finished loading it, because only that load sets
 * the counters they read.
 */
package com.zenletia.galtabex.lesson.download.model

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galtabex.classroom.common.isNotNullAndNotEmpty
import com.galtabex.classroom.common.showLoadingDialog
import com.galtabex.library.base.SingleLiveEvent
import com.galtabex.library.base.utils.XLoggerUtils
import com.zenletia.common.utils.Global
import com.zenletia.galtabex.common.model.bean.LessonNotifyRequestData
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.ParamsFactory
import com.zenletia.galtabex.common.network.response.TeachResponse
import com.zenletia.galtabex.database.AppDatabase
import com.zenletia.galtabex.lesson.db.LessonDb
import com.zenletia.galtabex.lesson.lessondetail.model.ILessonDBModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

private const val TAG = "DownloadLessonRepository"

/**
 * Work is launched in the passed viewModelScope, while the MainScope this class delegates to is
 * passed as the scope for the server sync call; onDestroy cancels only that MainScope.
 */
class DownloadLessonRepository(private val viewModelScope: CoroutineScope) : CoroutineScope by MainScope() {

    /**
     * Counts of lessons with a positive stageGroupId and a positive groupId from the latest load,
     * where zero means the tab has no data.
     */
    private var timeTagState = 0
    private var subjectTagState = 0

    fun hasTimeTabData(): Boolean = timeTagState != 0

    fun hasSubjectTabData(): Boolean = subjectTagState != 0

    /**
     * Null or empty input sets false at once without touching the database; otherwise a loading
     * dialog is shown and the result arrives later.
     */
    fun deleteSelected(selected: List<LessonDb>?) =
        SingleLiveEvent<Boolean>().also { deleteStatus->
            if (selected.isNullOrEmpty()) {
                deleteStatus.value = false
            } else {
                showLoadingDialog()
                viewModelScope.launch {
                    deleteLessons(selected, deleteStatus)
                }
            }
        }

    private suspend fun deleteLessons(selected: List<LessonDb>?, deleteStatus: SingleLiveEvent<Boolean>) {
        // Yields true only when the database delete returns normally; any exception it throws is
        // swallowed and reported as false.
        val isDeleted = withContext(Dispatchers.IO) {
            try {
                ILessonDBModel.Factory.create().deleteLessons(selected)
                return@withContext true
            } catch (e: Exception) {

            }
            return@withContext false
        }
        deleteStatus.value = isDeleted
    }

    fun loadDownloadLessonsInternal(
        courseId: String,
        sortType: String
    ): LiveData<List<LessonDb>?> {
        val localLessonsLiveData = MutableLiveData<List<LessonDb>?>()
        viewModelScope.launch {
            // 在IO线程中执行所有协程的请求，统一返回给主线程
            val lessons = withContext(Dispatchers.IO) {
                // Local lessons and learned states are fetched in parallel, and both are awaited
                // before they are merged.
                val localLessons = async {
                    getLocalLessons(courseId, sortType)
                }
                val lessonsState = async {
                    getLearnedLessons(courseId)
                }
                val lessons = localLessons.await()
                val learnStateList = lessonsState.await()
                // The flow is used only to change each lesson in place; the values it emits are
                // discarded, and collect() is what makes it run.
                lessons?.asFlow()
                    ?.mapNotNull { lesson ->
                        learnStateList?.forEach {
                            if (it.lessonId == lesson.lessonId) {
                                // Every matching record is applied in turn, so the last match
                                // wins. For example, status 1 with lastLearn 0 gives learned true
                                // and lastLearned false.
                                lesson.learned = it.status == 1
                                lesson.lastLearned = it.lastLearn == 1
                            }
                        }
                    }
                    ?.collect()
                // Counts are taken after the server sync in getLocalLessons has already rewritten
                // the group ids on these same objects.
                initTabState(lessons)
                lessons
            }
            localLessonsLiveData.value = lessons
        }
        return localLessonsLiveData
    }

    private fun initTabState(list: List<LessonDb>?) {
        // Example: stageGroupIds 5, -1 and 0 give a count of 1, because the sync's -1 default
        // never counts.
        timeTagState = list?.count { it.stageGroupId > 0 } ?: 0
        subjectTagState = list?.count { it.groupId > 0 } ?: 0
    }

    /**
     * Changes the passed lessons in place and writes the matched ones back to the database; any
     * failure is logged and leaves the list usable.
     */
    private suspend fun requestLessonCacheNotifyCoroutine(localLessons: List<LessonDb>?) {
        if (localLessons == null) return
        val lessonDatas = ArrayList<LessonNotifyRequestData>()
        for (lesson in localLessons) {
            lessonDatas.add(
                LessonNotifyRequestData(
                    lesson.lessonId,
                    if (TextUtils.isEmpty(lesson.md5)) "" else lesson.md5!!
                )
            )
        }
        if (lessonDatas.isEmpty()) return
        try {
            val response =
                KcNet.getTeachCoroutineRequest().syncLessonCacheNotifyCoroutine(
                    ParamsFactory.createBodyByBean(
                        lessonDatas
                    )
                )
            val datas =
                KcNet.sendCoroutineRequestReturnData(this, response)
            if (datas.isNullOrEmpty()) return
            val updateList = ArrayList<LessonDb>()
            // updateList is shared across server items, so each emission passes everything matched
            // so far; with two matched items, the second update call includes both lessons.
            datas.asFlow()
                .map { offlineLessonInfo ->
                    // 从更新对象中获取是否已经disable
                    // 1.md5无值，不更新disable
                    // 2.md5不同，更新disable
                    var lessonDb: LessonDb?
                    for (temp in localLessons) {
                        lessonDb = temp
                        if (temp.lessonId == offlineLessonInfo.lessonId) {
                            // A lesson is disabled only when it has a local md5 that differs from
                            // the server's. Local "a" against server "b" gives true, and an empty
                            // local md5 always gives false.
                            lessonDb.disabled = temp.md5.isNotNullAndNotEmpty() &&
                                    if (offlineLessonInfo.md5 == temp.md5)
                                        false
                                    else true
                            // Missing server values fall back to -1 and "默认", so such lessons do
                            // not count toward either tab.
                            lessonDb.groupId = offlineLessonInfo.groupId ?: -1
                            lessonDb.groupName = offlineLessonInfo.groupName ?: "默认"
                            lessonDb.groupIndex = offlineLessonInfo.groupIndex ?: -1
                            lessonDb.stageGroupId = offlineLessonInfo.stageGroupId ?: -1
                            lessonDb.stageGroupName = offlineLessonInfo.stageGroupName ?: "默认"
                            lessonDb.stageGroupIndex = offlineLessonInfo.stageGroupIndex ?: -1
                            val assistStageId = offlineLessonInfo.assistStageId
                            // When needPersonTrainer is 1, each non-null assist stage value
                            // replaces the matching group field independently of the others.
                            if (offlineLessonInfo.needPersonTrainer == 1 && assistStageId != null) {
                                lessonDb.groupId = assistStageId
                            }
                            val assistStageTitle = offlineLessonInfo.assistStageTitle
                            if (offlineLessonInfo.needPersonTrainer == 1 && assistStageTitle != null) {
                                lessonDb.groupName = assistStageTitle
                            }
                            val assistStageIndex = offlineLessonInfo.assistStageIndex
                            if (offlineLessonInfo.needPersonTrainer == 1 && assistStageIndex != null) {
                                lessonDb.groupIndex = assistStageIndex
                            }
                            updateList.add(lessonDb)
                        }
                    }
                    updateList
                }
                .collect {
                    // 更新DB中的Lesson的Disable属性
                    ILessonDBModel.Factory.create().updateLessons(it)
                }
        } catch (ex: Exception) {
            XLoggerUtils.i("DownloadLessonRepository", "ex = $ex")
        }
    }

    private suspend fun getLocalLessons(
        courseId: String,
        sortType: String
    ) =
        withContext(Dispatchers.IO) {
            AppDatabase.getDefault().getLessonCacheDao()
                .getDownloadedQueueLists(
                    Global.getUid(),
                    courseId,
                    if (sortType == "3") 1 else 0
                ).apply {
                    //条件处理本地数据
                    requestLessonCacheNotifyCoroutine(this)
                }
        }

    /**
     * A network failure or a response of another type gives null, which leaves all learned flags
     * unchanged.
     */
    private suspend fun getLearnedLessons(courseId: String): ArrayList<LearnedLesson>? {
        return try {
            val response = KcNet.getTeachCoroutineRequest()
                .getLearnedLessons(courseId) as? TeachResponse<ArrayList<LearnedLesson>>
            response?.results
        } catch (e: Exception) {
            null
        }
    }

    fun onDestroy() {
        cancel()
    }
}
