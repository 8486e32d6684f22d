/*
 * Holds per-lesson download status, keyed by lesson id, for the cache screens. getLessonStatus
 * fills mStatusMap from the repository. setDownloadStateToDone marks one lesson as 1 and re-sets
 * the map so observers fire. getStatus reads a single entry.
 */
package com.zenletia.galtabex.lesson.download.vm

import androidx.lifecycle.MutableLiveData

import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.galtabex.common.network.base.RequestListener
import com.zenletia.galtabex.lesson.download.cache.LessonCacheRepository
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Course

/**
 * 视频缓存的通用页面，主要给下载管理params，状态
 */
class LessonCacheCommonViewModel : BaseViewModel() {

    val repository = LessonCacheRepository()

    fun getCourse(): Course {
        return intent?.getSerializableExtra(Course::class.java.name) as Course
    }

    //下载状态 , 已完成的 1
    val mStatusMap = MutableLiveData<Map<String, Int>>()

    fun setDownloadStateToDone(lessonId: String) {
        val map = mStatusMap.value
        // Before the status map has loaded, the value is null and the call does nothing.
        map?.let {
            val hashMap = it as MutableMap
            hashMap[lessonId] = 1
            // The same map instance is set again only to notify observers of the change.
            mStatusMap.value = map
        }
    }

    fun getStatus(lessonId: String?): Int? {
        // Returns null for a null or unknown lesson id, or when the map has not loaded yet.
        return mStatusMap.value?.get(lessonId)
    }

    fun getLessonStatus() {
        repository.getLessonStatus(object : RequestListener<Map<String, Int>> {
            override fun onSuccess(data: Map<String, Int>) {
                mStatusMap.value = data
            }

            // On failure, mStatusMap keeps its previous value, which stays null if nothing has
            // loaded.
            override fun onFail(errorcode: Int, message: String?) {

            }
        })
    }

}
