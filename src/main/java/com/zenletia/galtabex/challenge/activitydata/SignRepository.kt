/*
 * Wraps the sign-related network calls and turns each callback-based request into a new
 * MutableLiveData. That LiveData is set from the success or failure callback. Callers observe the
 * returned LiveData, and a null value or DataWrap.error marks a failed request.
 */
package com.zenletia.galtabex.challenge.activitydata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.kc.loadmore.entity.CommonListEntity
import com.zenletia.galtabex.challenge.ActivityUserInfo
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.RequestListener
import com.zenletia.galtabex.common.network.response.ForegroundResponse
import com.zenletia.galtabex.daysign.bean.DaySignListBean
import io.reactivex.Observable

object SignRepository {
    /**
     * 请求用户在活动中的信息，失败时为 null
     */
    fun requestActivityUserInfo(activityId: String): LiveData<ActivityUserInfo?> {
        // Each call makes a fresh LiveData, so each activity id set in the view model gets its own
        // result.
        val result = MutableLiveData<ActivityUserInfo?>()
        val observable = KcNet.wormHoleRequest.getActivityUserInfo(activityId)
        KCSuperRetrofit.sendKCRequest(observable, object : RequestListener<ActivityUserInfo> {
            override fun onSuccess(data: ActivityUserInfo?) {
                result.value = data
            }

            override fun onFail(errorcode: Int, message: String?) {
                result.value = null
            }
        })
        return result
    }

    /**
     * 加载打卡列表
     */
    fun loadSignListData(observable: Observable<ForegroundResponse<CommonListEntity<DaySignListBean>>>): LiveData<DataWrap<CommonListEntity<DaySignListBean>>> {
        val orderListWrapData = MutableLiveData<DataWrap<CommonListEntity<DaySignListBean>>>()
        KCSuperRetrofit.sendKCRequest(observable, object : RequestListener<CommonListEntity<DaySignListBean>> {
            override fun onSuccess(data: CommonListEntity<DaySignListBean>?) {
                // Copies currentPage into pageNum before the empty check; a missing currentPage
                // becomes 1.
                data?.page?.pageNum = data?.page?.currentPage ?: 1
                // A null body and an empty list both map to DataWrap.empty, so callers cannot tell
                // them apart.
                if (null == data || data.list.isEmpty()) {
                    orderListWrapData.value = DataWrap.empty()
                    return
                }
                orderListWrapData.value = DataWrap.normal(data!!)
            }

            override fun onFail(errorcode: Int, message: String?) {
                orderListWrapData.value = DataWrap.error()
            }
        })
        return orderListWrapData
    }

    /**
     * 打气接口
     */
    private fun sayGoods(observable: Observable<ForegroundResponse<String>>): MutableLiveData<String> {
        val likeResultLiveData = MutableLiveData<String>()
        KCSuperRetrofit.sendKCRequest(observable, object : RequestListener<String> {
            // Any returned string is passed on, even an empty one; the adapter only treats
            // non-empty text as success.
            override fun onSuccess(data: String) {
                likeResultLiveData.value = data
            }

            override fun onFail(errorcode: Int, message: String?) {
                // Failure is signalled by null, so observers must handle a null value.
                likeResultLiveData.value = null
            }
        })
        return likeResultLiveData
    }

    fun sayTargetLikeGood(studyId: Int, selfVote: Boolean): MutableLiveData<String> {
        val observable = KcNet.wormHoleRequest.sayGood(studyId, getVoteType(selfVote))
        return sayGoods(observable)
    }

    fun sayActivityLikeGood(studyId: Int, selfVote: Boolean): MutableLiveData<String> {
        // studyId is sent as logId; sayTargetLikeGood posts the same vote type to a different
        // endpoint.
        val observable = KcNet.wormHoleRequest.sayActivityLikeGood(ActivityLikeGoodParams(studyId, getVoteType(selfVote)))
        return sayGoods(observable)
    }

    /**
     * Maps the wanted state to the request type: true gives 1 and false gives 0. The adapter
     * passes the negated current selfVote, so an entry that is not yet voted sends 1.
     */
    private fun getVoteType(selfVote: Boolean): Int = if (selfVote) 1 else 0

    data class ActivityLikeGoodParams(val logId: Int, val type: Int)
}
