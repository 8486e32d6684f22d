/*
 * Holds the paged day-sign list state and the like action for a list screen. A page request is a
 * parameter map pushed into daySignListRequest. The LiveData combined from it and the inherited
 * pageLiveData runs the repository load and exposes the result as daysignListLiveData. The title
 * flag is kept separately and written only when it changes.
 */
package com.zenletia.galtabex.daysign.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.galtabex.library.base.kc.loadmore.vm.LoadMoreViewModel
import com.galtabex.library.base.utils.transformMultipleParamAndSplitLiveData
import com.zenletia.galtabex.challenge.activitydata.ClickLikeDelegate
import com.zenletia.galtabex.challenge.activitydata.SignRepository
import com.zenletia.galtabex.daysign.bean.DaySignListEntity
import com.zenletia.galtabex.daysign.repository.DaysignRepository

/**
 * @Description 每日一签列表的ViewModel
 *
 */
class DaySignListViewModel : LoadMoreViewModel(), ClickLikeDelegate {


    private val repository: DaysignRepository by lazy {
        DaysignRepository()
    }

    private val daySignListRequest = MutableLiveData<Map<String, String>>()

    //每日一签列表页是否显示标题
    val showTitleLiveData = MutableLiveData<Boolean>()


    //每日一签数据，用于列表页展示
    val daysignListLiveData: LiveData<DaySignListEntity> = transformMultipleParamAndSplitLiveData(
            daySignListRequest, pageLiveData,
            { repository.loadDaySignListData(it) },
            {}
    )


    fun loadDaySignListByPageNumber(pageNumber: Int) {
        // Each call sets a fresh map, so asking again for the same page still emits a new request
        // value.
        daySignListRequest.value = createParamsMap(pageNumber)
    }

    private fun createParamsMap(pageNumber: Int = 1): HashMap<String, String> {
        val map = HashMap<String, String>()
        map["pageSize"] = getPageSize().toString()
        map["pageNum"] = pageNumber.toString()
        return map
    }

    /**
     * 直接处理点击红心的网络请求
     *
     */
    override fun sayGood(studyId: Int, selfVote: Boolean): MutableLiveData<String> {
        return SignRepository.sayTargetLikeGood(studyId, selfVote)
    }

    fun showTitle(show: Boolean) {
        // Reads as (value == true) != show, with null counting as false: from null,
        // showTitle(false) writes nothing while showTitle(true) writes true, so observers get no
        // repeated values.
        if (showTitleLiveData.value == true != show) {
            showTitleLiveData.value = show
        }
    }

}
