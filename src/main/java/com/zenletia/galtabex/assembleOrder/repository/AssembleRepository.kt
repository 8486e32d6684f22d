/*
 * Fetches one page of assemble orders and hands back a LiveData at once, before the request ends.
 * The listener fills it in later with one of three results: a normal result tagged with its page
 * number, an empty result, or an error.
 */
package com.zenletia.galtabex.assembleOrder.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.kc.loadmore.entity.CommonListEntity
import com.zenletia.galtabex.assembleOrder.bean.AssembleOrder
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.RequestListener

class AssembleRepository {

    fun loadAssembleOrderList(params: Map<String, String>):
            LiveData<DataWrap<CommonListEntity<AssembleOrder>>> {

        // A new LiveData is made on each call, so every load has its own stream for callers to
        // observe.
        val orderListWrapData = MutableLiveData<DataWrap<CommonListEntity<AssembleOrder>>>()
        val observable = KcNet.commonRequest.getAssembleOrderList(params)
        KCSuperRetrofit.sendKCRequest(observable, object : RequestListener<CommonListEntity<AssembleOrder>> {
            override fun onSuccess(data: CommonListEntity<AssembleOrder>?) {
                // A null body posts nothing, so observers of this call never get a value.
                data?.let {
                    if (it.isListNotEmpty()) {
                        // The page number comes from the "pageNum" param, so "3" gives page 3, and
                        // a missing key gives page 1. A value that is not a number makes toInt
                        // throw.
                        it.setCurrentPageNumber(params["pageNum"]?.toInt() ?: 1)
                        orderListWrapData.value = DataWrap.normal(it)
                    } else {
                        orderListWrapData.value = DataWrap.empty()
                    }
                }
            }

            // The error code and message are dropped, so every failure looks the same to
            // observers.
            override fun onFail(errorcode: Int, message: String?) {
                orderListWrapData.value = DataWrap.error()
            }
        })
        return orderListWrapData
    }
}
