/*
 * Sends a new study target to the server and reports the outcome through a LiveData created for
 * that single call. On success the response data is posted wrapped by closeDialog. On failure a
 * warning toast shows the server message or a default text, and closeDialog(null) is posted. Until
 * the callback runs, the returned LiveData holds no value.
 */
package com.zenletia.galtabex.hole.target

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galtabex.library.base.common.DataWrap
import com.zenletia.common.toast
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.RequestListener

class StudyTargetRepository {

    fun saveNewStudyTarget(newStudyTarget: String): LiveData<DataWrap<String>> {
        // A new instance is created for each call, so separate saves never share a result.
        val result = MutableLiveData<DataWrap<String>>()

        KCSuperRetrofit.sendKCRequest(
            KcNet.getWormHoleRequest().saveNewStudyTarget(
                newStudyTarget
            ), object : RequestListener<String> {
                override fun onSuccess(data: String?) {
                    result.value = DataWrap.closeDialog(data)
                }

                override fun onFail(errorcode: Int, message: String?) {
                    // On failure, the message is shown as an error and no data is posted, so the
                    // page stays open.
                    toast(R.drawable.ic_kc_toast_warn, message ?: "保存失败")
                    result.value = DataWrap.closeDialog(null)
                }
            }
        )
        return result
    }
}
