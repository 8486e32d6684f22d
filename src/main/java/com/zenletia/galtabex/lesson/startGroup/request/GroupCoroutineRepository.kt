/*
 * Runs the group-submit call as a coroutine in the supplied scope and reports the outcome through
 * a LiveData that is returned at once, before the request finishes.
 */
package com.zenletia.galtabex.lesson.startGroup.request

import androidx.lifecycle.MutableLiveData

import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.utils.XLoggerUtils
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.response.TeachResponse
import com.zenletia.galtabex.lesson.startGroup.bean.SubmitGroupResult

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GroupCoroutineRepository(private val viewModelScope: CoroutineScope? = null) {
    fun submitGroup(params: Map<String, Int>): MutableLiveData<DataWrap<TeachResponse<SubmitGroupResult>>> {
        val result = MutableLiveData<DataWrap<TeachResponse<SubmitGroupResult>>>()
        // With no scope given, nothing is launched and the returned LiveData never receives a
        // value.
        viewModelScope?.launch {
            try {
                val data = KcNet.getGroupRequest().submitGroup(params)
                result.value = DataWrap.normal(data)
            } catch (e: Exception) {
                // A failure posts a DataWrap of PageLiveData.NORMAL with null data, so observers
                // tell it from success only by the null payload.
                result.value = DataWrap(PageLiveData.NORMAL, null)
                XLoggerUtils.i("postGrabSeat error = ${e.message}")
            }
        }
        return result
    }

}
