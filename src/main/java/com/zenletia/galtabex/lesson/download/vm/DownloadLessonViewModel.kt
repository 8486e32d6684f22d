/*
 * Backs the downloaded-lessons screen for one course. loadDownloadLessons posts a course id and
 * sort type into loadEvent, and a switchMap reloads the lessons from the repository.
 * createGroupList then splits the latest loaded list into sorted QMUI sections. It reads
 * downloadLessonGroupItems.value, so the LiveData needs an observer for that value to be filled.
 * Deletion runs the same way through deleteParams, and lesson clicks clear the unread flag and
 * fire exactly one of three single-shot events.
 */
package com.zenletia.galtabex.lesson.download.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope

import com.galtabex.library.base.SingleLiveEvent
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.qmuiteam.qmui.widget.section.QMUISection
import com.zenletia.common.utils.Global
import com.zenletia.galtabex.download.DownLoadFileUtils
import com.zenletia.galtabex.lesson.db.CourseDb
import com.zenletia.galtabex.lesson.db.LessonDb
import com.zenletia.galtabex.lesson.download.model.DownloadLessonRepository
import com.zenletia.galtabex.lesson.download.model.LessonDbGroupItem
import com.zenletia.galtabex.lesson.lessondetail.model.ILessonDBModel
import com.zenletia.galtabex.utils.RxUtils

class DownloadLessonViewModel : BaseViewModel() {
    /**
     * Built on first use with viewModelScope, which is cancelled when the ViewModel is cleared.
     */
    private val repository: DownloadLessonRepository by lazy {
        DownloadLessonRepository(viewModelScope)
    }

    /**
     * Uses an empty CourseDb when there is no intent or the extra is missing or of another type,
     * so courseId then holds CourseDb's default.
     */
    val course by lazy { intent?.getSerializableExtra(CourseDb::class.java.simpleName) as? CourseDb ?: CourseDb() }

    private val loadEvent = MutableLiveData<Pair<String, String>>()

    /**
     * Each new pair swaps the repository source, so results for an earlier course or sort type
     * stop reaching observers.
     */
    val downloadLessonGroupItems: LiveData<List<LessonDb>> = Transformations.switchMap(loadEvent) {
        repository.loadDownloadLessonsInternal(it.first, it.second)
    }

    /**
     * Each event is kept mutable privately and exposed read-only through the cast below.
     */
    private val _lessonDisableEvent = SingleLiveEvent<LessonDb>()
    val lessonDisableEvent = _lessonDisableEvent as LiveData<LessonDb>

    private val _lessonFileBrokenEvent = SingleLiveEvent<LessonDb>()
    val lessonFileBrokenEvent = _lessonFileBrokenEvent as LiveData<LessonDb>

    private val _gotoOfflinePlayerEvent = SingleLiveEvent<LessonDb>()
    val gotoOfflinePlayerEvent = _gotoOfflinePlayerEvent as LiveData<LessonDb>

    fun loadDownloadLessons(sortType: String?) {
        sortType?.let {
            // postValue allows calls from any thread. If several posts come before the main thread
            // applies them, only the last is delivered. A null sortType posts nothing.
            loadEvent.postValue(Pair(course.courseId.toString(), it))
        }
    }

    private val deleteParams = MutableLiveData<List<LessonDb>>()
    /**
     * Each list set in onClickDeleteSelected starts a new repository delete, and its Boolean
     * result replaces any earlier delete's result.
     */
    val deleteLiveData: LiveData<Boolean> = Transformations.switchMap(deleteParams) {
        repository.deleteSelected(it)
    }

    fun onClickDeleteSelected(list: List<LessonDb>?) {
        deleteParams.value = list
    }

    fun onLessonClick(lesson: LessonDb) {
        // Only lessons with unread == 1 are written to the database, but the in-memory flag is
        // cleared in every case.
        if (lesson.unread == 1) {
            updateLessonUnread(lesson)
        }
        lesson.unread = 0

        // The missing-file check comes first, so a disabled lesson without its file reports
        // broken. The player opens only when the file exists and disabled is not true, so a null
        // disabled counts as enabled.
        when {
            (!DownLoadFileUtils.isExistFile(lesson)) -> {
                _lessonFileBrokenEvent.value = lesson
            }
            lesson.disabled == true -> {
                _lessonDisableEvent.value = lesson
            }
            else -> {
                _gotoOfflinePlayerEvent.value = lesson
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        repository.onDestroy()
    }

    private fun updateLessonUnread(lesson: LessonDb) {
        // The unread reset for the current uid runs inside an RxUtils subscription's onThreadCall.
        // Its true result is not read here.
        RxUtils.createRxSubscribe<Boolean>(object : RxUtils.SimpleOnSubscribeProcess<Boolean>() {
            override fun onThreadCall(): Boolean? {
                val dao = ILessonDBModel.Factory.create()

                dao.updateUnread(Global.getUid(), lesson, 0)
                return true
            }
        })

    }


    /**
     * 排序方式为 "1"、"3" 时按课程分组，其它按阶段分组
     */
    private fun getLessonGroupId(lesson: LessonDb, sortType: String?): Int? {
        return when (sortType) {
            "1", "3" -> {
                lesson.groupId
            }
            else -> {
                lesson.stageGroupId
            }
        }
    }

    /**
     * A null index becomes -1 in createGroupList, which later sorts that group last.
     */
    private fun getLessonGroupIndex(lesson: LessonDb, sortType: String?): Int? {
        return when (sortType) {
            "1", "3" -> {
                lesson.groupIndex
            }
            else -> {
                lesson.stageGroupIndex
            }
        }
    }

    private fun getLessonGroupName(lesson: LessonDb, sortType: String?): String? {
        return when (sortType) {
            "1", "3" -> {
                lesson.groupName
            }
            else -> {
                lesson.stageGroupName
            }
        }
    }

    fun createGroupList(sortType: String?): List<QMUISection<LessonDbGroupItem, LessonDb>>? {

        // Sort type "3" keeps lessons with needPersonTrainer == 1, and every other type keeps only
        // 0. Any other value is dropped. An empty result returns null.
        val temp = when (sortType) {
            "3" -> {
                downloadLessonGroupItems.value?.filter {
                    it.needPersonTrainer == 1
                }
            }
            else -> {
                downloadLessonGroupItems.value?.filter {
                    it.needPersonTrainer == 0
                }
            }
        }

        if (temp.isNullOrEmpty()) return null
        val groupLessons = ArrayList<QMUISection<LessonDbGroupItem, LessonDb>>()

        // Keyed by group id, so lessons with a null group id all merge into group 0.
        val tempMap = HashMap<Int, HeaderInfo>()

        temp.forEach {
            val groupId: Int = getLessonGroupId(it, sortType) ?: 0
            val groupIndex: Int = getLessonGroupIndex(it, sortType) ?: -1

            val groupName = getLessonGroupName(it, sortType)

            // The first lesson seen in a group sets the header's index and name, and later lessons
            // are only appended.
            val currentList = tempMap[groupId] ?: HeaderInfo(groupId, groupIndex, groupName, arrayListOf())
            currentList.list.add(it)
            tempMap[groupId] = currentList
        }

        // Within each group, lessons are ordered by lesson.index.
        tempMap.forEach { i: Int, headerInfo: HeaderInfo ->
            headerInfo.list.sortBy { lesson ->
                lesson.index
            }

            val header = LessonDbGroupItem(
                    headerInfo.groupId ?: 0,
                    headerInfo.groupName,
                    headerInfo.groupIndex.let {
                        if (it == -1) Int.MAX_VALUE
                        else it ?: 0
                    },
                    headerInfo.list)
            groupLessons.add(QMUISection(header, headerInfo.list))
        }

        // HashMap iteration order is unspecified, so sections are sorted by header index. Equal
        // indices keep that unspecified order.
        groupLessons.sortWith(Comparator { o1, o2 ->
            when {
                o1.header.index > o2.header.index -> 1
                o1.header.index == o2.header.index -> 0
                else -> -1
            }
        })

        return groupLessons
    }

    /**
     * 显示上课时间筛选 tab
     */
    fun isShowTimeTab(): Boolean {
        return repository.hasTimeTabData()
    }

    /**
     * 显示科目筛选 tab
     */
    fun isShowSubjectTab(): Boolean {
        return repository.hasSubjectTabData()
    }


    /**
     * Gathers one group's header data and the lessons that belong to it while createGroupList
     * builds the sections.
     */
    private data class HeaderInfo(val groupId: Int?, val groupIndex: Int?, val groupName: String?, val list: MutableList<LessonDb>)
}
