/*
 * Sends the medal network requests and returns each result as LiveData wrapped in DataWrap. Each
 * method makes a new MutableLiveData and passes the request observable to
 * KCSuperRetrofit.sendKCRequest with a listener. It then returns the LiveData at once, and the
 * listener sets its value later from the outcome. A new LiveData is made on every call, so callers
 * must observe the instance they got back.
 */
package com.zenletia.galtabex.medal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.galtabex.library.base.common.DataWrap
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.RequestListener

import java.io.Serializable

class MedalRepository {
    /**
     * 获取我的勋章列表数据
     */
    fun loadMyMedalList(): LiveData<DataWrap<MedalListEntity>> {
        val resultLiveData = MutableLiveData<DataWrap<MedalListEntity>>()
        val observable = KcNet.getCommonRequest().myMedalList
        KCSuperRetrofit.sendKCRequest(
            observable,
            object : RequestListener<MedalListEntity?> {
                override fun onSuccess(data: MedalListEntity?) {
                    // A null body becomes an empty state rather than an error, so observers can
                    // tell "no data" from a failed request.
                    resultLiveData.value = data?.let { DataWrap.normal(it) } ?: DataWrap.empty()
                }

                override fun onFail(errorcode: Int, msg: String?) {
                    resultLiveData.value = DataWrap.error()
                }
            }
        )
        return resultLiveData
    }

    /**
     * 勋章详情
     */
    fun getMedalDetail(medalId: String): LiveData<DataWrap<MedalDetailEntity>> {
        val resultLiveData = MutableLiveData<DataWrap<MedalDetailEntity>>()
        val observable = KcNet.getCommonRequest().getMedalDetail(medalId)
        KCSuperRetrofit.sendKCRequest(
            observable,
            object : RequestListener<MedalDetailEntity?> {
                override fun onSuccess(data: MedalDetailEntity?) {
                    // Unlike the list call, a missing detail body counts as an error.
                    if (data != null) {
                        resultLiveData.value = DataWrap.normal(data)
                    } else {
                        resultLiveData.value = DataWrap.error()
                    }
                }

                override fun onFail(errorcode: Int, msg: String?) {
                    resultLiveData.value = DataWrap.error()
                }
            }
        )
        return resultLiveData
    }

    /**
     * 佩戴 / 取消佩戴
     */
    fun changeWearMedalStatus(params: WearMedalParams): LiveData<DataWrap<String>> {
        val resultLiveData = MutableLiveData<DataWrap<String>>()
        // The open-dialog state is set before the request is sent, so observers see it first; both
        // outcomes below replace it with a close-dialog state.
        resultLiveData.value = DataWrap.openDialog()
        val observable = KcNet.getCommonRequest()
            .changeWearMedalStatus(params)
        KCSuperRetrofit.sendKCRequest(
            observable,
            object : RequestListener<String?> {
                override fun onSuccess(data: String?) {
                    resultLiveData.value = DataWrap.closeDialog(data)
                }

                override fun onFail(errorcode: Int, msg: String?) {
                    // A failure still closes the dialog, but with an empty string instead of an
                    // error state, so the result carries neither the error code nor the message.
                    resultLiveData.value = DataWrap.closeDialog("")
                }
            }
        )
        return resultLiveData
    }

    data class WearMedalParams(
        val medalId: Int,
        val wearType: Int
    ) : Serializable
}
