/*
 * Builds paged requests for the dynamic list and for a comment list. loadDynamic and loadComments
 * post query maps to two param LiveData, and each of these is combined with the shared
 * pageLiveData to call the repository. Each successful result is passed to onRequestSuccess with
 * its page. courseId, type and uid must be set before loadDynamic runs.
 */
package com.zenletia.galtabex.dynamic

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.kc.loadmore.entity.CommonListEntity
import com.galtabex.library.base.utils.transformMultipleParamAndSplitLiveData
import com.zenletia.galtabex.dynamic.comment.DynamicCommentRepository

/**
 * 动态入口viewModel
 */
class DynamicViewModel : DynamicActionViewModel() {

    private val paramsLiveData = MutableLiveData<Map<String, String>>()

    /**
     * type is read inside the lambda when a request runs, so a type of 4 fetches the user's
     * dynamics and any other value fetches the general list.
     */
    val orderEntityLiveData: LiveData<CommonListEntity<DynamicEntity>> =
        transformMultipleParamAndSplitLiveData(paramsLiveData, pageLiveData,
            repositoryRealization = {
                if (type == 4) {
                    repository.getUserDynamics(it)
                } else {
                    repository.getDynamic(it)
                }
            },
            callBack = {
                onRequestSuccess(it.page, it.page.pageNum)
            })
    var type: Int = 0
    var courseId: String? = null
    private val commentsParamsLiveData = MutableLiveData<Map<String, String>>()


    /**
     * This list shares pageLiveData with the dynamic list, so both lists report their page through
     * onRequestSuccess.
     */
    val commentsEntityLiveData: LiveData<CommonListEntity<DynamicEntity>> =
        transformMultipleParamAndSplitLiveData(commentsParamsLiveData, pageLiveData,
            repositoryRealization = {
                repository.getDynamicComments(it)
            },
            callBack = {
                onRequestSuccess(it.page, it.page.pageNum)
            })


    fun loadDynamic(pageNumber: Int) {
        // When courseId is null, nothing is posted and no request starts.
        courseId?.let {
            paramsLiveData.value = createParamsMap(pageNumber, it, type)
        }
    }

    private fun createParamsMap(pageNumber: Int = 1, courseId: String, type: Int = 0): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["pageSize"] = getPageSize().toString()
        params["pageNum"] = pageNumber.toString()
        // For type 4 the map carries uid instead of type. For example, type 4, uid "u1" and page 2
        // give pageNum "2", uid "u1" and courseId, with no type key.
        if (type == 4) params["uid"] = uid else params["type"] = type.toString()
        params["courseId"] = courseId
        return params
    }

    /**
     * 评论列表
     * */
    fun loadComments(pageNumber: Int, dynamicId: String) {
        val params = HashMap<String, String>()
        params["pageSize"] = getPageSize().toString()
        params["pageNum"] = pageNumber.toString()
        params["dynamicId"] = dynamicId
        commentsParamsLiveData.value = params
    }

    val commentRepository = DynamicCommentRepository(viewModelScope)

    fun deleteDynamicComment(commentId: String): MutableLiveData<DataWrap<String>> {
        return commentRepository.deleteDynamicComment(commentId)
    }

    var uid = ""
}
