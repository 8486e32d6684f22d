/*
 * Starts a network request for a user's dynamic profile in a caller-supplied coroutine scope and
 * returns a LiveData at once; that LiveData later receives either a normal wrap of the result or
 * an error wrap.
 */
package com.zenletia.galtabex.dynamic.user

import androidx.lifecycle.MutableLiveData
import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.utils.XLoggerUtils
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.dynamic.DynamicUserInfoEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DynamicUserRepository(private val viewModelScope: CoroutineScope) {
    /**
     * 动态用户信息
     */
    fun getDynamicUserInfo(uid: String, courseId: String): MutableLiveData<DataWrap<DynamicUserInfoEntity>> {
        // A new LiveData is created on each call, so each caller observes only the outcome of its
        // own request.
        val liveData = MutableLiveData<DataWrap<DynamicUserInfoEntity>>()

        // Values are assigned with setValue, so the scope must dispatch on the main thread, as
        // viewModelScope does by default.
        viewModelScope.launch {
            try {
                val response = KcNet.getTeachCoroutineRequest().getDynamicUserInfo(uid, courseId)
                val model = response.results
                // A success flag with null results still counts as an error.
                if (response.checkResponseSuccess() && model != null) {
                    liveData.value = DataWrap.normal(model)
                } else {
                    liveData.value = DataWrap.error()
                }
            } catch (exception: Exception) {
                liveData.value = DataWrap.error()
                XLoggerUtils.i("getDynamic error = ${exception.message}")
            }

        }

        return liveData
    }
}
