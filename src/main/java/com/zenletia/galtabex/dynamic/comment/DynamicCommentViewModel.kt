/*
 * Backs a comment's detail screen and its replies. A comment id pushed into commentGetLiveData is
 * switch-mapped to the repository's detail request. A parameter map pushed into
 * commentsParamsLiveData is combined with the paging state to fetch replies page by page, and each
 * success is reported back to the load-more base class. Posting a reply first sets the page state
 * to OPEN_DIALOG and refuses any further post while that state is set, and deletes go straight to
 * the repository.
 */
package com.zenletia.galtabex.dynamic.comment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.loadmore.vm.LoadMoreViewModel
import com.galtabex.library.base.utils.transformMultipleParamAndSplitLiveData
import com.zenletia.galtabex.dynamic.DynamicEntity
import com.zenletia.galtabex.dynamic.PostCommentEntity

class DynamicCommentViewModel : LoadMoreViewModel() {
    val repository = DynamicCommentRepository(viewModelScope)

    private val commentGetLiveData: MutableLiveData<String> = MutableLiveData()

    /**
     * Each new id swaps in a fresh request LiveData, so observers only see the result for the
     * latest id.
     */
    val commentLiveData: LiveData<DataWrap<DynamicEntity>> = Transformations.switchMap(commentGetLiveData) {
        repository.getCommentDetail(it)
    }

    private val commentsParamsLiveData: MutableLiveData<Map<String, String>> = MutableLiveData()

    val commentsEntityLiveData = transformMultipleParamAndSplitLiveData(commentsParamsLiveData,
            pageLiveData,
            { repository.getCommentComments(it) },
            { onRequestSuccess(it.page, it.page.pageNum) })

    fun loadCommentDetail(commentId: String) {
        commentGetLiveData.value = commentId

    }

    fun loadComments(pageNumber: Int, commentId: String) {
        // A new map is built on every call, so pushing it re-triggers the fetch even when the
        // values repeat.
        val map = hashMapOf<String, String>(
                "pageSize" to getPageSize().toString(),
                "pageNum" to pageNumber.toString(),
                "commentId" to commentId)
        commentsParamsLiveData.value = map
    }


    fun postDynamicComment(entity: PostCommentEntity): LiveData<DataWrap<String>>? {

        // Returns null while OPEN_DIALOG is set, so a quick second tap cannot send a duplicate
        // post.
        if (pageLiveData.value == PageLiveData.OPEN_DIALOG) return null
        pageLiveData.value = PageLiveData.OPEN_DIALOG
        return repository.postCommentComments(entity)

    }

    /**
     *评论删除
     */
    fun deleteDynamicComment(commentId: String) = repository.deleteDynamicComment(commentId)

    /**
     * 回复删除
     */
    fun deleteComment(replyId: String) = repository.deleteComment(replyId)
}
