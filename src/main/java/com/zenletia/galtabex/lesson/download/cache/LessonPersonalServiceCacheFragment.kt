/*
 * Tutoring cache list. It sends the course id (or "" if null) and observes
 * personalServiceLiveData.
 */
package com.zenletia.galtabex.lesson.download.cache

/**
 * 小班辅导缓存列表
 */
class LessonPersonalServiceCacheFragment : LessonCacheFragment() {
    override fun getDownloadListObserver() = viewModel.personalServiceLiveData

    override fun loadData() {
        viewModel.getPersonalServiceGroup(viewModel.getCourseId() ?: "")
    }


}
