/*
 * Sends an edited delivery address to the server and reports the outcome through a LiveData of
 * DataWrap states.
 */
package com.zenletia.galtabex.account.adress

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.common.PageLiveData
import com.zenletia.common.toast
import com.zenletia.common.utils.NetUtils
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.model.bean.Message
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.RequestListener

class EditAddressRepository {

    /**
     * Returns the LiveData at once; it is filled synchronously when the network is off, or later
     * from the request callback. Every outcome emits CLOSE_DIALOG, and only success follows it
     * with NORMAL carrying the response id, which may be null.
     */
    fun saveExpressAddress(params: Map<String, String>): LiveData<DataWrap<String>> {
        val result = MutableLiveData<DataWrap<String>>()
        val client = KCSuperRetrofit
        if (!NetUtils.isNetEnable(KcApplicationDelegate.sApp.application)) {
            toast(R.drawable.ic_kc_toast_warn, R.string.net_error)
            result.value = DataWrap(PageLiveData.CLOSE_DIALOG)
            return result
        }
        client.sendKCRequest(KcNet.getCommonRequest().changeDefaultAddress(params), object : RequestListener<Message> {
            override fun onSuccess(data: Message?) {
                toast("保存成功")
                result.value = DataWrap(PageLiveData.CLOSE_DIALOG)
                // Two back-to-back setValue calls reach an active observer in order, but an
                // inactive one later sees only NORMAL.
                result.value = DataWrap(PageLiveData.NORMAL, data?.id)
            }

            override fun onFail(errorcode: Int, message: String?) {
                // The error code and message are ignored; the user sees a fixed failure toast.
                toast(R.drawable.ic_kc_toast_warn, "保存失败")
                result.value = DataWrap(PageLiveData.CLOSE_DIALOG)
            }
        })
        return result
    }

}
