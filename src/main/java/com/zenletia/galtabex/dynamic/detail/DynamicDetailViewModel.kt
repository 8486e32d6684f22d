/*
 * Holds detail-screen state for one dynamic: loading it, posting comments on it or on its
 * comments, and re-syncing it on request. The stored dynamicId and syncDynamicIdLiveData together
 * gate syncs, and the mapped detail stream clears that id after each result.
 */
package com.zenletia.galtabex.dynamic.detail

import androidx.annotation.UiThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope

import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.common.PageLiveData
import com.zenletia.galtabex.dynamic.DynamicActionViewModel
import com.zenletia.galtabex.dynamic.PostCommentEntity
import com.zenletia.galtabex.dynamic.PostDynamicCommentEntity
import com.zenletia.galtabex.dynamic.comment.DynamicCommentRepository

class DynamicDetailViewModel : DynamicActionViewModel() {

    private val commentRepository = DynamicCommentRepository(viewModelScope)
    /**
     * Set by syncDynamicStatusById; null means the next call records an id instead of syncing.
     */
    private var dynamicId: String? = null
    private val syncDynamicIdLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    /**
     * Each new id switches to the repository's sync source for that id, dropping the previous one,
     * and every result clears dynamicId so the cycle restarts; the clearing runs only while this
     * LiveData is observed.
     */
    val detailDynamicsLiveData = Transformations.map(
            Transformations.switchMap(syncDynamicIdLiveData) {
                repository.syncDynamicDetail(it)
            }
    ) {
        dynamicId = null
        it
    }


    fun getDynamicDetail(dynamicId: String) = repository.getDynamicDetail(dynamicId)

    @UiThread
    fun postDynamicComment(dynamicId: String, courseId: Long, content: String): LiveData<DataWrap<String>>? {
        // While pageLiveData shows OPEN_DIALOG, a repeat call gets null and posts nothing, so
        // callers must handle null.
        if (pageLiveData.value == PageLiveData.OPEN_DIALOG) return null
        pageLiveData.value = PageLiveData.OPEN_DIALOG
        return repository.postDynamicComment(
                PostDynamicCommentEntity(
                        courseId = courseId,
                        dynamicId = dynamicId,
                        content = content
                )
        )
    }

    fun postDynamicComment(entity: PostCommentEntity): LiveData<DataWrap<String>>? {
        if (pageLiveData.value == PageLiveData.OPEN_DIALOG) return null
        pageLiveData.value = PageLiveData.OPEN_DIALOG
        return commentRepository.postCommentComments(entity)
    }

    /**
     * 第一次调用只记录 id，之后的调用才会触发同步
     */
    fun syncDynamicStatusById(dynamicId: String? = null) {
        // Example: a call with "a" stores a; the next call, whatever its argument, pushes a, and
        // the sync result resets the id to null. A default null call before any id is stored
        // changes nothing.
        if (this.dynamicId == null) {
            this.dynamicId = dynamicId
        } else {
            syncDynamicIdLiveData.value = this.dynamicId
        }
    }

}
