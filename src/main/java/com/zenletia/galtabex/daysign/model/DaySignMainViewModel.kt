/*
 * Drives a paged day-sign main screen with its submit and like actions.
 * loadDaySignMainByPageNumber pushes a parameter map into paramsLiveData. The LiveData combined
 * with pageLiveData loads the repository data and reports a non-null result's page to
 * onRequestSuccess, so the inherited paging state follows the reply.
 */
package com.zenletia.galtabex.daysign.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.kc.loadmore.vm.LoadMoreViewModel
import com.galtabex.library.base.utils.transformMultipleParamAndSplitLiveData
import com.zenletia.galtabex.challenge.activitydata.SignRepository
import com.zenletia.galtabex.daysign.bean.DaySignInfoEntity
import com.zenletia.galtabex.daysign.repository.DaysignRepository

/**
 * @Description 每日一签列表的ViewModel
 *
 */
class DaySignMainViewModel : LoadMoreViewModel() {


    private val repository: DaysignRepository by lazy {
        DaysignRepository()
    }

    private val paramsLiveData = MutableLiveData<Map<String, String>>()

    //显示主界面标题
    val showTitleLiveData = MutableLiveData<String>()

    //每日一签数据，用于列表页展示
    val orderEntityLiveData: LiveData<DaySignInfoEntity> = transformMultipleParamAndSplitLiveData(
            paramsLiveData, pageLiveData,
            { repository.loadDaySignMainData(it) },
            {it?.run { onRequestSuccess(page, page.pageNum) } }
    )


    fun loadDaySignMainByPageNumber(pageNumber: Int) {
        paramsLiveData.value = createParamsMap(pageNumber)
    }

    private fun createParamsMap(pageNumber: Int = 1): HashMap<String, String> {
        val map = HashMap<String, String>()
        // Both values go out as strings; for page 2 the map holds pageNum "2" beside the size from
        // getPageSize.
        map["pageSize"] = getPageSize().toString()
        map["pageNum"] = pageNumber.toString()
        return map
    }

    /**
     * 直接处理点击红心的网络请求
     *
     */
    fun sayGood(studyId: Int, selfVote: Boolean): MutableLiveData<String> {
        return SignRepository.sayTargetLikeGood(studyId, selfVote)
    }

    fun showTitle(titleName:String) {
        // Every call emits, even when the title is the same as the current one.
        showTitleLiveData.value = titleName
    }

    fun submitDaySign(content:String):LiveData<DataWrap<String>>{
        // Returns the repository's LiveData directly; the caller observes it for the outcome of
        // this one submission.
        return repository.submitDaysign(content)
    }
}
