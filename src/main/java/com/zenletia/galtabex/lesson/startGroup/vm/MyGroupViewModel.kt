/*
 * Drives the paged group list that repository.loadMyGroupData returns for a course, built the same
 * way as the main list. loadMyGroupByPageNumber marks isRefreshing, then posts a string parameter
 * map to paramsLiveData. transformMultipleParamAndSplitLiveData feeds that map to the repository
 * and exposes the result as orderEntityLiveData. Its success callback clears isRefreshing and
 * passes the page info to onRequestSuccess.
 */
package com.zenletia.galtabex.lesson.startGroup.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galtabex.library.base.kc.loadmore.entity.CommonListEntity
import com.galtabex.library.base.kc.loadmore.vm.LoadMoreViewModel
import com.galtabex.library.base.utils.transformMultipleParamAndSplitLiveData
import com.zenletia.galtabex.lesson.startGroup.bean.GroupCommonEntity
import com.zenletia.galtabex.lesson.startGroup.bean.GroupMainEntity
import com.zenletia.galtabex.lesson.startGroup.request.GroupRepository

class MyGroupViewModel : LoadMoreViewModel() {

    private val repository by lazy { GroupRepository() }
    private val paramsLiveData = MutableLiveData<Map<String, String>>()

    var isRefreshing = false//是否在刷新数据
    /**
     * This class never assigns currentData, so reading it before something else sets it throws.
     */
    lateinit var currentData: GroupCommonEntity<CommonListEntity<GroupMainEntity>>

    val orderEntityLiveData: LiveData<GroupCommonEntity<CommonListEntity<GroupMainEntity>>> =
        transformMultipleParamAndSplitLiveData(
            this, paramsLiveData,
            pageLiveData, { hashMapOf ->
                repository.loadMyGroupData(hashMapOf)
            }, {
                //请求成功后的回调
                isRefreshing = false
                onRequestSuccess(it.pageData?.page, it.pageData!!.page.pageNum)
            })

    /**
     *加载拼团数据
     */
    fun loadMyGroupByPageNumber(courseId: Int, pageNumber: Int) {
        isRefreshing = true
        paramsLiveData.value = createParamsMap(courseId, pageNumber)
    }

    /**
     * 生成请求参数
     */
    private fun createParamsMap(
        courseId: Int,
        pageNumber: Int = 1
    ): HashMap<String, String> {
        // Every value is stored as a string: courseId 7 and pageNumber 3 give pageSize from
        // getPageSize(), pageNum "3" and courseId "7", and pageNumber defaults to 1 when omitted.
        val params = HashMap<String, String>()
        params["pageSize"] = getPageSize().toString()
        params["pageNum"] = pageNumber.toString()
        params["courseId"] = courseId.toString()
        return params
    }
}
