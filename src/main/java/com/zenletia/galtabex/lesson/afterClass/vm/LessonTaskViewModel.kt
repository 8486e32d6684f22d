/*
 * Turns course and mini-program ids into four repository-backed LiveData streams for the
 * after-class lesson task screen. Each request method only writes a parameter holder, and the init
 * block wires every holder to its repository call through transformRequest. checkShowEmptyPage
 * combines the latest values of three of those streams.
 */
package com.zenletia.galtabex.lesson.afterClass.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.galtabex.library.base.SingleLiveEvent
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.galtabex.common.network.base.transformRequest
import com.zenletia.galtabex.lesson.afterClass.KcListenSystemEntity
import com.zenletia.galtabex.lesson.afterClass.model.CalendarTaskItem
import com.zenletia.galtabex.lesson.afterClass.model.CalendarTaskSingleItem
import com.zenletia.galtabex.lesson.afterClass.model.CourseDailyTaskActivity
import com.zenletia.galtabex.lesson.afterClass.repository.CalendarRepository

import java.util.HashMap

class LessonTaskViewModel : BaseViewModel() {

    /**
     * A single repository instance backs all four streams and also supplies
     * originalSingleDayLiveData.
     */
    private val respository = CalendarRepository()

    val mSingleDateParamLiveData = MutableLiveData<String>()
    var singleDayLiveData: LiveData<ArrayList<CalendarTaskSingleItem>>

    private val requestActivityParams = SingleLiveEvent<String>()
    val activityLiveData: LiveData<java.util.ArrayList<CourseDailyTaskActivity>>

    private val recommendDailyTaskAction = SingleLiveEvent<String>()
    val recommendDailyTaskLiveData: LiveData<java.util.ArrayList<CalendarTaskSingleItem>>

    private val mKcListenSystemParamLiveData = MutableLiveData<Map<String, String>>()
    val listenSystemLiveData: LiveData<KcListenSystemEntity>

    /**
     * The stream fields have no initializers and are assigned here, so they are wired at
     * construction before any request method can run.
     */
    init {
        singleDayLiveData = transformRequest(mSingleDateParamLiveData) {
            respository.getSingleDayState(it)
        }

        activityLiveData = transformRequest(requestActivityParams) {
            respository.loadActivity(it)
        }

        recommendDailyTaskLiveData = transformRequest(recommendDailyTaskAction) {
            respository.getDailyRecommendTask(it)
        }

        listenSystemLiveData=transformRequest(mKcListenSystemParamLiveData){
            respository.getKcListenSystem(it)
        }
    }


    fun requestSingleDayData(courseId: String) {
        mSingleDateParamLiveData.value = courseId
    }

    /**
     * The getter goes back to the repository on each access instead of caching the LiveData.
     */
    val originalSingleDayLiveData: MutableLiveData<CalendarTaskItem> get() {
        return respository.singleDayOriginalLiveData
    }

    fun loadActivity(courseId: String) {
        requestActivityParams.value = courseId
    }

    fun loadRecommendDailyTask(courseId: String) {
        recommendDailyTaskAction.value = courseId
    }

    fun getMiniProgramSystem(courseId: String, miniProgramId:String){
        // Each call builds a fresh map that holds both ids under the keys courseId and
        // miniProgramId.
        val map=HashMap<String,String>()
        map["courseId"]=courseId
        map["miniProgramId"]=miniProgramId
        mKcListenSystemParamLiveData.value=map
    }

    /**
     * true显示空页
     * false不显示空页
     *      1 还在请求
     *      2 有数据
     *
     */
    fun checkShowEmptyPage(): Boolean {
        // Returns true only when all three lists are null or empty, and a stream with no value yet
        // counts as empty. So with everything still null the result is true, while a non-empty
        // activity list returns false before the others are checked.
        return when {
            !activityLiveData.value.isNullOrEmpty() -> {
                false
            }
            !singleDayLiveData.value.isNullOrEmpty() -> {
                false
            }

            recommendDailyTaskLiveData.value.isNullOrEmpty() -> {
                true
            }
            else -> {
                false
            }
        }

    }


}
