/*
 * Loads the current user's day-sign records page by page and exposes only their list part. A
 * parameter map set on paramsLiveData is combined with pageLiveData to send getUserRecord through
 * SignRepository.loadSignListData. A non-null reply updates paging through onRequestSuccess, and
 * allSignListLiveData maps it down to its list. Like clicks are forwarded to SignRepository under
 * the ClickLikeDelegate contract.
 */
package com.zenletia.galtabex.daysign.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.galtabex.library.base.kc.loadmore.entity.CommonListEntity
import com.galtabex.library.base.kc.loadmore.vm.LoadMoreViewModel
import com.galtabex.library.base.utils.transformMultipleParamAndSplitLiveData
import com.zenletia.galtabex.challenge.activitydata.ClickLikeDelegate
import com.zenletia.galtabex.challenge.activitydata.SignRepository
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.daysign.bean.DaySignListBean

/**
 * @Description 当前用户的所有每日一签列表页的ViewModel
 *
 */
class TargetSignViewModel : LoadMoreViewModel(),ClickLikeDelegate {

    /**
     * Holds the latest parameter map, which the load lambda passes as-is to getUserRecord.
     */
    private val paramsLiveData = MutableLiveData<Map<String, String>>()


    /**
     * paramsLiveData ：每一次的改变，都会触发
     *  pageLiveData ：每次而外的加载更多，也会触发，是为了获取更多数据
     *  getUserRecord()发起网络请求，请求新的分页信息，当新分页信息获取到，就可获取到新数据。
     *  新的结果结果数据为CommonListEntity<DaySignListBean>
     *  此时，会触发onRequestSuccess
     */
    private val userRecordEntityLiveData: LiveData<CommonListEntity<DaySignListBean>> =
            transformMultipleParamAndSplitLiveData(
                    paramsLiveData, pageLiveData,
                    { SignRepository.loadSignListData(KcNet.getWormHoleRequest().getUserRecord(it)) },
                    { if (it != null) onRequestSuccess(it.page, it.page.pageNum) }
            )

    /**
     * 将userRecordEntityLiveData 变异，可获取到数据部分数据层
     */
    val allSignListLiveData: LiveData<ArrayList<DaySignListBean>> = Transformations.map(userRecordEntityLiveData) { it?.list }


    fun loadAllSignListByPageNumber(pageNumber: Int) {
        // Each call replaces the map, even for the page already shown, so the same page can be
        // reloaded.
        paramsLiveData.value = createParamsMap(pageNumber)
    }

    /**
     * The default of 1 goes unused here, since loadAllSignListByPageNumber always passes its page.
     */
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
        // Returns SignRepository's LiveData unchanged; the view observes it for the like request's
        // reply.
        return SignRepository.sayTargetLikeGood(studyId, selfVote)
    }

}
