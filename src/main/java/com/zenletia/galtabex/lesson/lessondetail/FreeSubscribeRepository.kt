/*
 * Sends the free-subscribe request through the shared Retrofit service and reports the outcome as
 * LiveData: callers observe one DataWrap holding either the SubscribeMessage or a
 * KcErrorException.
 */
package com.zenletia.galtabex.lesson.lessondetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.common.PageLiveData
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.KcErrorException
import com.zenletia.galtabex.common.network.base.Request
import com.zenletia.galtabex.common.network.base.RequestListener
import com.zenletia.galtabex.lesson.lessondetail.model.bean.SubscribeMessage

class FreeSubscribeRepository {
    /**
     * Created on first use, so the Retrofit service is built once per repository.
     */
    private val api: Request.FreeSubscribeApiService by lazy {
        KcNet.getRetrofit().create<Request.FreeSubscribeApiService>(Request.FreeSubscribeApiService::class.java)
    }

    fun getSubscribeRequest(params: Map<String, String>): LiveData<DataWrap<SubscribeMessage>> {
        // Returned while still empty; it gets a value only when a listener callback posts one.
        val result = MutableLiveData<DataWrap<SubscribeMessage>>()
        val subscribe = api.getSubscribe(params)
        KCSuperRetrofit.sendKCRequest(subscribe, object : RequestListener<SubscribeMessage> {
            override fun onSuccess(data: SubscribeMessage) {
                // postValue may be called from any thread; both outcomes carry CLOSE_DIALOG.
                result.postValue(DataWrap(PageLiveData.CLOSE_DIALOG, data))
            }

            override fun onFail(errorcode: Int, message: String) {
                val kcErrorException = KcErrorException(errorcode, message, null)
                result.postValue(DataWrap(PageLiveData.CLOSE_DIALOG, null, kcErrorException))
            }
        })

        return result
    }
}
