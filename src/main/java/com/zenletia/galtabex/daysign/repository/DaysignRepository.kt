/*
 * Fetches day-sign data and submits day-sign text, turning each network call into an observable
 * result. Each method asks KcNet's WormHole request object for a call and passes it to
 * KCSuperRetrofit.sendKCRequest with a listener. It returns a fresh MutableLiveData that the
 * listener later sets to a normal, empty or error DataWrap. No state is kept between calls, so
 * each call gets its own LiveData to observe.
 */
package com.zenletia.galtabex.daysign.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.galtabex.library.base.common.DataWrap
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.RequestListener
import com.zenletia.galtabex.daysign.bean.DaySignInfoEntity
import com.zenletia.galtabex.daysign.bean.DaySignListEntity

class DaysignRepository {


    /**
     * 获取日签首页数据
     */
    fun loadDaySignMainData(params: Map<String, String>): LiveData<DataWrap<DaySignInfoEntity>> {
        val orderListWrapData = MutableLiveData<DataWrap<DaySignInfoEntity>>()
        val call = KcNet.getWormHoleRequest().getDaySignInfo(params)

        KCSuperRetrofit.sendKCRequest(call, object : RequestListener<DaySignInfoEntity> {
            override fun onSuccess(data: DaySignInfoEntity?) {
                if (data != null) {
                    // The page number is written into the entity before it is published, so
                    // observers can tell which page this is: {"pageNum":"3"} stamps 3, and a
                    // missing key stamps 1. A value that isn't an integer makes toInt throw inside
                    // this callback.
                    data.setCurrentPageNumber(params["pageNum"]?.toInt() ?: 1)
                    orderListWrapData.value = DataWrap.normal(data)
                } else {
                    orderListWrapData.value = DataWrap.empty()
                }
            }

            override fun onFail(errorcode: Int, message: String?) {
                // The error code and message are dropped, so every failure gives the same
                // DataWrap.error().
                orderListWrapData.value = DataWrap.error()
            }
        })
        // Observers get a value only once one of the listener callbacks sets it.
        return orderListWrapData
    }

    /**
     * 获取日签评语列表数据
     */
    fun loadDaySignListData(params: Map<String, String>): LiveData<DataWrap<DaySignListEntity>> {
        val orderListWrapData = MutableLiveData<DataWrap<DaySignListEntity>>()
        val call = KcNet.getWormHoleRequest().getDaySignList(params)

        KCSuperRetrofit.sendKCRequest(call, object : RequestListener<DaySignListEntity> {

            override fun onSuccess(data: DaySignListEntity?) {
                if (data != null) {
                    orderListWrapData.value = DataWrap.normal(data)
                } else {
                    orderListWrapData.value = DataWrap.empty()
                }
            }

            override fun onFail(errorcode: Int, message: String?) {
                orderListWrapData.value = DataWrap.error()
            }
        })

        return orderListWrapData
    }

    /**
     * 提交日签内容
     */
    fun submitDaysign(content: String): LiveData<DataWrap<String>> {
        val orderListWrapData = MutableLiveData<DataWrap<String>>()
        val call = KcNet.getWormHoleRequest().submitDaySign(content)

        KCSuperRetrofit.sendKCRequest(call, object : RequestListener<String> {
            // This callback takes a non-null String, so there is no empty branch, and the result
            // is always either normal or error.
            override fun onSuccess(data: String) {
                orderListWrapData.value = DataWrap.normal(data)
            }

            override fun onFail(errorcode: Int, message: String?) {
                orderListWrapData.value = DataWrap.error()
            }
        })
        return orderListWrapData
    }

}
