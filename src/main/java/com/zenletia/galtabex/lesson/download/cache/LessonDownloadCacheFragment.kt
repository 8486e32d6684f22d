/*
 * Regular cache list. It sends the course id (or "" if null) and the "sort_type" argument, then
 * observes downloadList.
 */
package com.zenletia.galtabex.lesson.download.cache

/**
 * 常规缓存列表
 */
class LessonDownloadCacheFragment : LessonCacheFragment() {

    override fun getDownloadListObserver() = viewModel.downloadList

    override fun loadData() {
        viewModel.getLessonGroup(viewModel.getCourseId() ?: "", arguments?.getString("sort_type"))
    }


}
