/*
 * Holds the two parameter events behind the download lists. Setting the params through
 * getLessonGroup or getPersonalServiceGroup makes transformMultipleParamAndSplitLiveData call the
 * matching repository method. The page state is shared through pageLiveData, and the result comes
 * out on downloadList or personalServiceLiveData.
 */
package com.zenletia.galtabex.lesson.download.cache

import com.galtabex.library.base.SingleLiveEvent
import com.galtabex.library.base.utils.transformMultipleParamAndSplitLiveData
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Course

/**
 * 我的下载
 */
class LessonCacheViewModel : BaseViewModel() {
    val repository = LessonCacheRepository()


    /**
     *  以下为公共数据
     */
    fun getCourse(): Course {
        // The hosting intent must carry the Course under its class name; otherwise the non-null
        // cast throws.
        return intent?.getSerializableExtra(Course::class.java.name) as Course
    }

    fun getCourseId() = getCourse().courseId

    /**
     * 常规分组
     */
    private val downloadListParams = SingleLiveEvent<Map<String, String>>()

    fun getLessonGroup(courseId: String, sortType: String?) {
        // A null sortType posts nothing, so no request is sent and downloadList keeps its old
        // value.
        sortType?.run {
            val map = HashMap<String, String>()
            map["courseId"] = courseId
            map["sortType"] = sortType
            downloadListParams.value = map
        }
    }

    /**
     * Each new params value starts a fresh repository request.
     */
    val downloadList = transformMultipleParamAndSplitLiveData(downloadListParams, pageLiveData, {
        repository.getOfflineDownloadGroupList(it)
    })

    /**
     * 小班辅导
     */
    private val personalServiceParams = SingleLiveEvent<Map<String, String>>()

    fun getPersonalServiceGroup(courseId: String) {
        val map = HashMap<String, String>()
        map["courseId"] = courseId
        // The tutoring list always asks for sortType "1".
        map["sortType"] = "1"
        personalServiceParams.value = map
    }

    val personalServiceLiveData = transformMultipleParamAndSplitLiveData(personalServiceParams, pageLiveData, {
        repository.getPersonalServiceOfflineDownloadGroupList(it)
    })

}
