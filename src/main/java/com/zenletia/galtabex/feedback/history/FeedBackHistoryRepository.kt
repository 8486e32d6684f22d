/*
 * Fetches the feedback history list in a coroutine and exposes it as LiveData of DataWrap, so
 * observers get an empty or a normal state rather than raw results.
 */
package com.zenletia.galtabex.feedback.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galtabex.library.base.common.DataWrap
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.feedback.request.feedbackCoroutineRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FeedBackHistoryRepository(private val viewModelScope: CoroutineScope) {

    fun getFeedbackList(): LiveData<DataWrap<FeedBackListEntity>> {
        // Each call makes a new LiveData that is returned at once and filled only when the
        // coroutine finishes.
        val orderListWrapData = MutableLiveData<DataWrap<FeedBackListEntity>>()
        viewModelScope.launch {
            try {
                val feedbackHistoryList =
                    KcNet.sendCoroutineRequestReturnData<FeedBackListEntity>(
                        this,
                        feedbackCoroutineRequest.getFeedbackHistoryList()
                    )
                // A null response sets no value, so observers get nothing; an empty list maps to
                // the empty state.
                feedbackHistoryList?.let {
                    orderListWrapData.value =
                        if (it.list.isEmpty()) DataWrap.empty() else DataWrap.normal(it)
                }
            } catch (e: Exception) {
                // Any exception also yields empty, so a failure looks the same as having no
                // entries.
                orderListWrapData.value = DataWrap.empty();
            }
        }
        return orderListWrapData
    }
}
