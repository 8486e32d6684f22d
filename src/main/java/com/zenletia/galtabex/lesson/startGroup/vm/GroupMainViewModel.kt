/*
 * Drives a paged group list for one course. loadGroupMainByPageNumber raises isRefreshing, then
 * posts a string parameter map to paramsLiveData. transformMultipleParamAndSplitLiveData wires
 * that map to repository.loadGroupMainData and exposes the result as orderEntityLiveData. Its
 * success callback lowers isRefreshing and hands the page info to onRequestSuccess from
 * LoadMoreViewModel. showBottomLiveData separately carries the bottom-button flag, and getRuleUrl
 * reads ruleUrl from currentData.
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

class GroupMainViewModel : LoadMoreViewModel() {

    private val repository by lazy { GroupRepository() }
    lateinit var currentData: GroupCommonEntity<CommonListEntity<GroupMainEntity>>
    private val paramsLiveData = MutableLiveData<Map<String, String>>()

    var isRefreshing = false//是否在刷新数据

    val showBottomLiveData = MutableLiveData<Boolean>()

    val orderEntityLiveData: LiveData<GroupCommonEntity<CommonListEntity<GroupMainEntity>>> =
        transformMultipleParamAndSplitLiveData(this, paramsLiveData,
            pageLiveData, { hashMapOf ->
                repository.loadGroupMainData(hashMapOf)
            }, {
                //请求成功后的回调
                isRefreshing = false
                // A successful response must carry pageData, or the !! throws a
                // NullPointerException; only this success path resets isRefreshing to false.
                onRequestSuccess(it.pageData?.page, it.pageData!!.page.pageNum)
            })

    /**
     *加载拼团数据
     */
    fun loadGroupMainByPageNumber(courseId: Int, pageNumber: Int) {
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
        val params = HashMap<String, String>()
        params["pageSize"] = getPageSize().toString()
        params["pageNum"] = pageNumber.toString()
        params["courseId"] = courseId.toString()
        return params
    }

    /**
     * 显示拼团底部按钮
     */
    fun showBottomButton(show: Boolean) {
        showBottomLiveData.value = show
    }

    /**
     * 获取当前规则链接地址
     */
    fun getRuleUrl(): String? {
        // Nothing in this class assigns currentData, so it must be set before this call, or the
        // lateinit read throws UninitializedPropertyAccessException.
        return currentData.ruleUrl
    }
}
