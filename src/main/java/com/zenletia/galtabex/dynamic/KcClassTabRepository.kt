/*
 * Wraps the dynamic-feed network calls for a caller that supplies a coroutine scope, and turns
 * each result into a DataWrap state of normal, empty or error. Each call makes a fresh
 * MutableLiveData, starts the request and returns the LiveData at once. The value arrives later,
 * so callers must observe it. The list loaders and the four post actions run as coroutines in the
 * given scope. The detail loader instead uses the callback-style sendRequest, and its sync variant
 * maps that result down to the bare entity.
 */
package com.zenletia.galtabex.dynamic

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.kc.loadmore.entity.CommonListEntity
import com.galtabex.library.base.utils.XLoggerUtils
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.sendRequest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The class keeps no state besides the scope. Cancelling that scope cancels any coroutine still
 * running, so its LiveData never gets a value.
 */
class KcClassTabRepository(private val viewModelScope: CoroutineScope) {

    /**
     * The "pageNum" entry sets the page stamped on the list: "3" gives page 3, and a missing key
     * gives 1. A non-numeric value throws NumberFormatException inside the try, so the caller gets
     * the error state instead.
     */
    fun getDynamicComments(params: Map<String, String>): MutableLiveData<DataWrap<CommonListEntity<DynamicEntity>>> {
        val result = MutableLiveData<DataWrap<CommonListEntity<DynamicEntity>>>()
        viewModelScope.launch {
            try {
                val data = KcNet.getTeachCoroutineRequest().getDynamicsComments(params)
                val list = data.results
                // A null results field and an empty list both end in the empty state. The page
                // number is written only on a non-empty list.
                if (list?.isListNotEmpty() == true) {
                    list.setCurrentPageNumber(params.get("pageNum")?.toInt() ?: 1)
                    result.value = DataWrap.normal(list)
                } else {
                    result.value = DataWrap.empty()
                }
            } catch (ex: Exception) {
                result.value = DataWrap.error()
                XLoggerUtils.i("getDynamic error = ${ex.message}")
            }
        }
        // This returns before the launched request finishes, so the LiveData has no value until
        // the coroutine sets one.
        return result
    }

    /**
     * Unlike the other loaders, this one does not launch in the scope. The surrounding try only
     * catches what is thrown while the sendRequest call itself runs.
     */
    fun getDynamicDetail(dynamicId: String): MutableLiveData<DataWrap<DynamicEntity>> {
        val result = MutableLiveData<DataWrap<DynamicEntity>>()
        try {
            KcNet.getTeachCoroutineRequest().getDynamicDetail(dynamicId).sendRequest(successCall = { data, _ ->
                if (data != null) {
                    result.value = DataWrap.normal(data)
                }
            }, failCall = { _, _ ->
                result.value = DataWrap.error()
            }, bizTripErrorCall = { exception ->
                // error code -102 is shown as an empty state; the failure is always marked as handled
                if (exception?.errorCode == -102) {
                    result.value = DataWrap.empty()
                } else {
                    // Any other failure code sets the error state.
                    result.value = DataWrap.error()
                }
                return@sendRequest true
            })
        } catch (ex: Exception) {
            result.value = DataWrap.error()
            XLoggerUtils.i("getDynamic error = ${ex.message}")
        }
        return result
    }

    /**
     * Emits the data field of every state the detail LiveData takes, including empty and error
     * states. The mapping runs only while the returned LiveData has an active observer.
     */
    fun syncDynamicDetail(dynamicId: String): LiveData<DynamicEntity> {
        return Transformations.map(getDynamicDetail(dynamicId)) {
            it.data
        }
    }

    /**
     * Follows the same page-stamping and empty rules as getDynamicComments, but calls the general
     * dynamics endpoint.
     */
    fun getDynamic(params: Map<String, String>): MutableLiveData<DataWrap<CommonListEntity<DynamicEntity>>> {
        val result = MutableLiveData<DataWrap<CommonListEntity<DynamicEntity>>>()
        viewModelScope.launch {
            try {
                val data = KcNet.getTeachCoroutineRequest().getDynamics(params)
                val list = data.results
                if (list?.isListNotEmpty() == true) {
                    list.setCurrentPageNumber(params.get("pageNum")?.toInt() ?: 1)
                    result.value = DataWrap.normal(list)
                } else {
                    result.value = DataWrap.empty()
                }
            } catch (ex: Exception) {
                result.value = DataWrap.error()
                XLoggerUtils.i("getDynamic error = ${ex.message}")
            }
        }
        return result
    }

    /**
     * Loads one user's dynamics with the same rules as getDynamicComments. Its failures are logged
     * under the getDynamic message.
     */
    fun getUserDynamics(params: Map<String, String>): MutableLiveData<DataWrap<CommonListEntity<DynamicEntity>>> {
        val result = MutableLiveData<DataWrap<CommonListEntity<DynamicEntity>>>()
        viewModelScope.launch {
            try {
                val data = KcNet.getTeachCoroutineRequest().getUserDynamics(params)
                val list = data.results
                if (list?.isListNotEmpty() == true) {
                    list.setCurrentPageNumber(params.get("pageNum")?.toInt() ?: 1)
                    result.value = DataWrap.normal(list)
                } else {
                    result.value = DataWrap.empty()
                }
            } catch (ex: Exception) {
                result.value = DataWrap.error()
                XLoggerUtils.i("getDynamic error = ${ex.message}")
            }
        }
        return result
    }

    /**
     * Only errorCode 0 counts as success, and the server's errorMsg becomes the payload. Any other
     * code gives the error state and drops that message.
     */
    fun postAttention(params: PostAttentionEntity): MutableLiveData<DataWrap<String>> {
        val result = MutableLiveData<DataWrap<String>>()
        viewModelScope.launch {
            try {
                val data = KcNet.getTeachCoroutineRequest().postAttention(params)
                if (data.errorCode == 0) {
                    result.value = DataWrap.normal(data.errorMsg)
                } else {
                    result.value = DataWrap.error()
                }
            } catch (ex: Exception) {
                result.value = DataWrap.error()
                XLoggerUtils.i("postAttention error = ${ex.message}")
            }
        }
        return result
    }

    fun postDelete(dynamicId: String): MutableLiveData<DataWrap<String>> {
        val result = MutableLiveData<DataWrap<String>>()
        viewModelScope.launch {
            try {
                // The id is wrapped in a DeleteDynamicEntity because the endpoint takes a request
                // body rather than the bare string.
                val entity = DeleteDynamicEntity(dynamicId)
                val data = KcNet.getTeachCoroutineRequest().postDelete(entity)
                if (data.errorCode == 0) {
                    result.value = DataWrap.normal(data.errorMsg)
                } else {
                    result.value = DataWrap.error()
                }
            } catch (ex: Exception) {
                result.value = DataWrap.error()
                XLoggerUtils.i("postDelete error = ${ex.message}")
            }
        }
        return result
    }

    fun postDynamicLike(dynamicId: String?, type: Int): MutableLiveData<DataWrap<String>> {
        val result = MutableLiveData<DataWrap<String>>()
        // With a null id nothing is launched, so the returned LiveData never receives any value.
        if (dynamicId != null) {
            viewModelScope.launch {
                try {
                    // This reuses the delete request entity and adds the type argument to it.
                    val entity = DeleteDynamicEntity(dynamicId, type)
                    val data = KcNet.getTeachCoroutineRequest().postDynamicLike(entity)
                    if (data.errorCode == 0) {
                        result.value = DataWrap.normal(data.errorMsg)
                    } else {
                        result.value = DataWrap.error()
                    }
                } catch (ex: Exception) {
                    result.value = DataWrap.error()
                    XLoggerUtils.i("postDynamicLike error = ${ex.message}")
                }
            }
        }
        return result
    }

    /**
     * Uses the same errorCode 0 success rule as the other post actions. Its failures are logged
     * with the postDynamicLike message.
     */
    fun postDynamicComment(params: PostDynamicCommentEntity): MutableLiveData<DataWrap<String>> {
        val result = MutableLiveData<DataWrap<String>>()
        viewModelScope.launch {
            try {
                val data = KcNet.getTeachCoroutineRequest().postDynamicComment(params)
                if (data.errorCode == 0) {
                    result.value = DataWrap.normal(data.errorMsg)
                } else {
                    result.value = DataWrap.error()
                }
            } catch (ex: Exception) {
                result.value = DataWrap.error()
                XLoggerUtils.i("postDynamicLike error = ${ex.message}")
            }
        }
        return result
    }
}
