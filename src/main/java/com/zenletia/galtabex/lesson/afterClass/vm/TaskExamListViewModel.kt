/*
 * Loads the practice list for a lesson. getExamList wraps the lesson id in a map, and init passes
 * each posted map with pageLiveData to the repository's getPracticeList, exposing the result as
 * examListLiveData.
 */
package com.zenletia.galtabex.lesson.afterClass.vm

import androidx.lifecycle.LiveData

import com.galtabex.library.base.SingleLiveEvent
import com.galtabex.library.base.utils.transformSingleParamAndSplitLiveData
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.galtabex.lesson.afterClass.model.Exe
import com.zenletia.galtabex.lesson.afterClass.repository.CalendarRepository

import java.util.HashMap

class TaskExamListViewModel : BaseViewModel() {

    private val taskParams = SingleLiveEvent<Map<String, String>>()

    private val repository = CalendarRepository()
    val examListLiveData: LiveData<Exe>

    init {
        examListLiveData = transformSingleParamAndSplitLiveData(taskParams, pageLiveData) {
            repository.getPracticeList(it)
        }
    }

    fun getExamList(lessonId: String) {
       // A new map is built on each call, and it carries only the lessonId key.
       val map= HashMap<String,String>()
        map["lessonId"] = lessonId
        taskParams.value = map
    }

}
