/*
 * Backs the feedback history screen: each emission of refreshLiveData or pageLiveData re-runs the
 * repository fetch, and the result is exposed through feedbackListLiveData.
 */
package com.zenletia.galtabex.feedback.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galtabex.library.base.kc.loadmore.vm.LoadMoreViewModel
import com.galtabex.library.base.utils.transformSingleParamAndSplitLiveData

class FeedBackHistoryViewModel : LoadMoreViewModel() {

    val repository = FeedBackHistoryRepository(viewModelScope)

     private val refreshLiveData = MutableLiveData<Unit>()

    val feedbackListLiveData: LiveData<FeedBackListEntity> =
        transformSingleParamAndSplitLiveData<Unit, FeedBackListEntity>(refreshLiveData, pageLiveData) {
            // The repository call takes no page value, so loading is marked complete before every
            // fetch.
            setLoadCompleted()
            repository.getFeedbackList()
        }

    fun refreshData() {
        // Only the emission matters.
        refreshLiveData.value = Unit
    }
}
