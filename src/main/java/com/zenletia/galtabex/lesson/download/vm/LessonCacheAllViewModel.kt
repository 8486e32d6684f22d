/*
 * Loads every cached lesson of one course. load() reads the Course from the intent and sets a
 * courseId parameter map. transformMultipleParamAndSplitLiveData combines that map with
 * pageLiveData, and its loader calls repository.getAllLessonCache to fill allDownloadList.
 */
package com.zenletia.galtabex.lesson.download.vm

import androidx.lifecycle.LiveData

import com.galtabex.library.base.SingleLiveEvent
import com.galtabex.library.base.utils.transformMultipleParamAndSplitLiveData
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.galtabex.lesson.download.cache.LessonCacheRepository
import com.zenletia.galtabex.lesson.download.model.LessonCacheDownload
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Course

/**
 * 全部 视频 页面
 */
class LessonCacheAllViewModel : BaseViewModel() {

    val repository = LessonCacheRepository()

    private val allDownloadListParams = SingleLiveEvent<Map<String, String>>()
    val allDownloadList: LiveData<ArrayList<LessonCacheDownload>> = transformMultipleParamAndSplitLiveData(allDownloadListParams, pageLiveData, { repository.getAllLessonCache(it) })

    private fun getCourse(): Course {
        // The cast assumes the intent carries a Course under its class name.
        return intent?.getSerializableExtra(Course::class.java.name) as Course
    }

    fun load() {
        val courseId = getCourse().courseId
        // A null courseId sets no parameters, so nothing is requested.
        courseId?.let {
            allDownloadListParams.value = hashMapOf(Pair("courseId", courseId))
        }
    }

}
