/*
 * Wraps the comment network calls for a dynamic post and exposes each result as LiveData. Every
 * method creates a new MutableLiveData, starts a coroutine in the supplied scope, calls
 * KcNet.teachCoroutineRequest, and writes exactly one value once the call finishes. Any exception
 * becomes an error value and is logged. Assigning value requires the main thread, so the scope
 * must dispatch there. Callers must observe the returned LiveData, because nothing is returned
 * synchronously.
 */
package com.zenletia.galtabex.dynamic.comment

import androidx.lifecycle.MutableLiveData
import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.kc.loadmore.entity.CommonListEntity
import com.galtabex.library.base.utils.XLoggerUtils
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.dynamic.DynamicEntity
import com.zenletia.galtabex.dynamic.PostCommentEntity
import com.zenletia.galtabex.dynamic.ReplyIdEntity
import com.zenletia.galtabex.push.launchers.PushDynamicCommentEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Every request runs in this scope. If the scope is cancelled, pending calls stop and their
 * LiveData never receive a value.
 */
class DynamicCommentRepository(private val viewModelScope: CoroutineScope) {
    fun postCommentComments(params: PostCommentEntity): MutableLiveData<DataWrap<String>> {
        val result = MutableLiveData<DataWrap<String>>()
        viewModelScope.launch {
            try {
                val response = KcNet.teachCoroutineRequest.postCommentComments(params)
                // Only errorCode 0 counts as success. The server's errorMsg string becomes the
                // payload.
                if (response.errorCode == 0) {
                    result.value = DataWrap.normal(response.errorMsg)
                } else {
                    result.value = DataWrap.error()
                }
            } catch (e: Exception) {
                result.value = DataWrap.error()
                XLoggerUtils.i("postDynamicLike error = ${e.message}")
            }
        }
        return result
    }

    fun getCommentDetail(commentId: String): MutableLiveData<DataWrap<DynamicEntity>> {
        val result = MutableLiveData<DataWrap<DynamicEntity>>()
        viewModelScope.launch {
            try {
                val response = KcNet.teachCoroutineRequest.getCommentDetail(commentId)
                val detailEntity = response.results
                // Success needs both the response check and non-null results. A successful
                // response with null results falls through to error unless its code is -102.
                if (response.checkResponseSuccess() && detailEntity != null) {
                    result.value = DataWrap.normal(detailEntity)
                } else if (response.errorCode == -102) {
                    result.value = DataWrap.empty()
                } else {
                    result.value = DataWrap.error()
                }
            } catch (e: Exception) {
                result.value = DataWrap.error()
                XLoggerUtils.i("getDynamic error = ${e.message}")
            }
        }
        return result
    }

    fun deleteDynamicComment(commentId: String): MutableLiveData<DataWrap<String>> {
        val result = MutableLiveData<DataWrap<String>>()
        viewModelScope.launch {
            try {
                // The id is sent wrapped in a PushDynamicCommentEntity body. Success carries an
                // empty string, because only the outcome matters.
                val response = KcNet.teachCoroutineRequest.deleteDynamicComment(PushDynamicCommentEntity(commentId))
                if (response.errorCode == 0) {
                    result.value = DataWrap.normal("")
                } else {
                    result.value = DataWrap.error()
                }
            } catch (e: Exception) {
                result.value = DataWrap.error()
                XLoggerUtils.i("getDynamic error = ${e.message}")
            }
        }
        return result
    }

    /**
     * Unlike the other calls, this emits the raw server errorCode and leaves the caller to
     * interpret it. An exception emits -1.
     */
    fun deleteComment(replyId: String): MutableLiveData<Int> {
        val result = MutableLiveData<Int>()
        viewModelScope.launch {
            try {
                val response = KcNet.teachCoroutineRequest.deleteComment(ReplyIdEntity(replyId))
                result.value = response.errorCode
            } catch (e: Exception) {
                result.value = -1
                XLoggerUtils.i("getDynamic error = ${e.message}")
            }
        }
        return result
    }

    fun getCommentComments(params: Map<String, String>): MutableLiveData<DataWrap<CommonListEntity<DynamicEntity>>> {
        val result = MutableLiveData<DataWrap<CommonListEntity<DynamicEntity>>>()
        viewModelScope.launch {
            try {
                val response = KcNet.teachCoroutineRequest.getCommentComments(params)
                val dynamicList = response.results
                // A null or empty list yields empty, not error, so an exhausted page looks the
                // same as no data.
                if (dynamicList != null && dynamicList.isListNotEmpty()) {
                    // The page number comes from params, defaulting to 1 when absent; "3" gives 3.
                    // A non-numeric value throws and is caught below as error.
                    dynamicList.setCurrentPageNumber(params["pageNum"]?.toInt() ?: 1)
                    result.value = DataWrap.normal(dynamicList)
                } else {
                    result.value = DataWrap.empty()
                }
            } catch (e: Exception) {
                result.value = DataWrap.error()
                XLoggerUtils.i("getDynamic error = ${e.message}")
            }
        }
        return result
    }

}
