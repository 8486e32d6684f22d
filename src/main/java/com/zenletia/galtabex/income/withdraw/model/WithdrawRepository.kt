/*
 * Exposes the withdrawal screens' network data as LiveData that callers observe. The config and
 * record loads go through KCSuperRetrofit.sendKCRequest and a RequestListener, and wrap each
 * outcome in DataWrap as loading, normal, empty or error. The withdraw call instead runs an RxJava
 * chain on the io scheduler, parses the raw response body with Gson, and delivers the result on
 * the main thread.
 */
package com.zenletia.galtabex.income.withdraw.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.kc.loadmore.entity.CommonListEntity
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.RequestListener
import com.zenletia.galtabex.common.network.response.ForegroundResponse

import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class WithdrawRepository {
    fun loadConfig(): LiveData<DataWrap<WithdrawConfig>> {
        val result = MutableLiveData<DataWrap<WithdrawConfig>>()
        // Set synchronously with value, so observers see loading before any response, and this
        // method must be called on the main thread.
        result.value = DataWrap.loading()

        KCSuperRetrofit.sendKCRequest(KcNet.commonRequest.withdrawConfig, object : RequestListener<WithdrawConfig> {
            override fun onSuccess(data: WithdrawConfig) {
                result.value = DataWrap.normal(data)
            }

            override fun onFail(errorcode: Int, message: String?) {
                // The error code and message are dropped; observers only learn that the request
                // failed.
                result.value = DataWrap.error()
            }
        })
        return result
    }

    fun withdraw(money: String): LiveData<ForegroundResponse<*>> {
        val result = MutableLiveData<ForegroundResponse<*>>()
        // No loading state is emitted here; the LiveData stays unset until a parsed response or
        // null arrives.
        KcNet.commonRequest.withdraw(money)
            .subscribeOn(Schedulers.io())
            .map {
                // error responses carry the same JSON payload, so parse whichever body is present
                if (it.isSuccessful) {
                    it.body()
                } else {
                    it.errorBody()
                }
            }.map {
                val string = it.string()
                // Parsed against the raw class, so the payload's generic type is not checked.
                Gson().fromJson(string, ForegroundResponse::class.java)
            }
            .onErrorReturn {
                null
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe({ it ->
                result.value = it
            }, {
                // A failed request or parse reaches observers as a null value.
                result.value = null
            })
        return result
    }

    fun loadRecords(): LiveData<DataWrap<List<WithdrawRecord>>> {
        val result = MutableLiveData<DataWrap<List<WithdrawRecord>>>()
        result.value = DataWrap.loading()

        KCSuperRetrofit.sendKCRequest(KcNet.commonRequest.withdrawRecord, object : RequestListener<CommonListEntity<WithdrawRecord>> {
            override fun onSuccess(data: CommonListEntity<WithdrawRecord>) {
                if (data.list.isNullOrEmpty()) {
                    // A null list and an empty list both become empty with a fresh ArrayList.
                    result.postValue(DataWrap.empty(ArrayList()))
                } else {
                    // Copies the list into a new mutable list.
                    result.postValue(DataWrap.normal(data.list.orEmpty().toMutableList()))
                }
            }

            override fun onFail(errorcode: Int, message: String?) {
                result.postValue(DataWrap.error(ArrayList()))
            }
        })
        return result
    }
}
