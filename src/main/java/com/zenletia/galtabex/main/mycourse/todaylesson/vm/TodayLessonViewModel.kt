/*
 * Loads a day's lesson schedule for a server timestamp and picks which day entry a list should
 * scroll to. Calling loadTodayLessonByServerTime sets serverTimeStampLiveData, which feeds the
 * transformation built in init together with pageLiveData. That transformation calls the
 * repository and publishes the result into todayLessonLiveData. getShowPosition is a separate
 * helper that runs on a list the view already holds.
 */
package com.zenletia.galtabex.main.mycourse.todaylesson.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galtabex.library.base.utils.transformSingleParamAndSplitLiveData
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.galtabex.ServerTime
import com.zenletia.galtabex.main.mycourse.todaylesson.bean.DayLesson
import com.zenletia.galtabex.main.mycourse.todaylesson.repository.TodayLessonRepository
import kotlin.math.abs

/**
 * TodayLessonViewModel  包含一些业务逻辑
 * 1. 业务数据接口挂钩，维护业务数据的生命周期
 * 2. 将数据交给View层展示
 *    - 管理View的状态切换
 */
class TodayLessonViewModel : BaseViewModel() {
    private val repository by lazy { TodayLessonRepository() }

    private val serverTimeStampLiveData = MutableLiveData<Long>()

    /**
     * @see TodayLessonRepository
     * 获取当天课程表的liveData
     */
    val todayLessonLiveData: LiveData<ArrayList<DayLesson>>

    init {
        /**
         * 每次设置新的时间戳时，重新加载当天课程表
         */
        this.todayLessonLiveData = transformSingleParamAndSplitLiveData(serverTimeStampLiveData, pageLiveData){ timeStamp ->
            repository.loadTodayLessonByTimeStamp()
        }
    }

    /**
     * @param serverTimeStamp 触发加载的时间戳，默认为当前服务器时间
     */
    fun loadTodayLessonByServerTime(serverTimeStamp: Long = ServerTime.get()) {
        // setValue must be called on the main thread.
        serverTimeStampLiveData.value = serverTimeStamp
    }

    /**
     * 获取定位的节点位置
     */
    fun getShowPosition (dayLessonList: ArrayList<DayLesson>): Int{
        var position = 0

        /**
         * 以当前的服务器时间，获取当天课程表中具有的课程未开始的位置
         */
        val serverTime = ServerTime.get()
        dayLessonList.forEach {
        }

        /**
         * 获取当前时间戳位置
         */
        for (i in dayLessonList.indices) {
            position = i
            val lessonList = dayLessonList[i].lessonList
            if (!lessonList.isNullOrEmpty()) {
                if ((dayLessonList[i].begin?:0L) > serverTime) {
                    break
                }
            }
        }

        /**
         * 比较前后两个位置的开始时间，取离当前时间较近的位置
         */
        if (position > 0) {
            val prevSpaceStamp = (dayLessonList[position - 1].lessonList?.firstOrNull()?.begin?:0L) - serverTime
            val curSpaceStamp = (dayLessonList[position].lessonList?.firstOrNull()?.begin?:0L) - serverTime
            if (abs(curSpaceStamp) - abs(prevSpaceStamp) > 0) {
                position--
            }
        }
        return position
    }
}
