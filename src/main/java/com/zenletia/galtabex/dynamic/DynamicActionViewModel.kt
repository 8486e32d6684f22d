/*
 * View model that forwards follow, delete and like requests for dynamics to a repository and hands
 * back each call's LiveData result.
 */
package com.zenletia.galtabex.dynamic

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.kc.loadmore.vm.LoadMoreViewModel

open class DynamicActionViewModel : LoadMoreViewModel() {

    /**
     * Created on first use and given viewModelScope, which is cancelled when this view model is
     * cleared.
     */
    val repository by lazy { KcClassTabRepository(viewModelScope) }

    fun postAttention(params: PostAttentionEntity): MutableLiveData<DataWrap<String>> {
        return repository.postAttention(params)
    }

    fun postDelete(replyId: String): MutableLiveData<DataWrap<String>> {
        return repository.postDelete(replyId)
    }

    fun postDynamicLike(replyId: String?, type: Int): MutableLiveData<DataWrap<String>> {
        return repository.postDynamicLike(replyId, type)
    }
}
