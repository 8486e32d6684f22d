/*
 * Loads a course's word statistics. setStatisticsParams posts a map holding the course id.
 * statisticsLiveData is built from that map, pageLiveData and the repository call.
 */
package com.zenletia.galtabex.lesson.practice.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galtabex.library.base.utils.transformSingleParamAndSplitLiveData
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.galtabex.lesson.practice.model.SpacialWordStatistics
import com.zenletia.galtabex.lesson.practice.repository.AfterClassPracticeRepository

class AfterClassSpacialWordGuideViewModel : BaseViewModel() {
    private val repository = AfterClassPracticeRepository()
    private val statisticsParams = MutableLiveData<Map<String, String>>()

    val statisticsLiveData: LiveData<SpacialWordStatistics> = transformSingleParamAndSplitLiveData(
            statisticsParams, pageLiveData, { repository.getWordStatistics(it) })

    fun setStatisticsParams(courseId: String) {
        statisticsParams.value = HashMap<String, String>().apply {
            this["courseId"] = courseId
        }
    }

    /**
     * setValue dispatches even for the same value, so re-posting the current map repeats the last
     * statistics request.
     */
    fun refresh() {
        statisticsParams.value = statisticsParams.value
    }
}
