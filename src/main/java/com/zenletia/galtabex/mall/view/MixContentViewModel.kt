/*
 * Drives a paged content list and a menu for one id taken from the launching intent. Setting
 * paramsLiveData starts a list request through repository.getCourse; the parsed list feeds
 * mixPageContentLiveData, and the page info goes back to the base class through onRequestSuccess.
 * Setting idLiveData starts repository.getTabs, whose result feeds menuLiveData. refresh and
 * loadMore are the only writers of these two inputs, so nothing loads until one of them is called.
 */
package com.zenletia.galtabex.mall.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.galtabex.library.base.kc.loadmore.vm.LoadMoreViewModel
import com.galtabex.library.base.utils.transformMultipleParamAndSplitLiveData
import com.galtabex.library.base.utils.transformSingleParamAndSplitLiveData
import com.zenletia.galtabex.mall.model.MallRepository

class MixContentViewModel : LoadMoreViewModel() {

    private val repository = MallRepository()

    /**
     * Read once, on first access. It falls back to -1 when there is no intent or no "id" extra,
     * and that -1 is then sent as is in both requests.
     */
    val id: Int by lazy {
        intent?.getIntExtra("id", -1) ?: -1
    }

    // 请求参数
    private val paramsLiveData = MutableLiveData<Map<String, String>>()

    // 请求列表
    private val mixContentLoadLiveData =
            transformMultipleParamAndSplitLiveData(this, paramsLiveData, pageLiveData = pageLiveData,
                    repositoryRealization = { repository.getCourse(it) },
                    callBack = {
                        onRequestSuccess(it.page, it.page.pageNum)
                    })

    // 解析后获取到的课程列表
    val mixPageContentLiveData = Transformations.map(mixContentLoadLiveData) { it?.list }

    private val idLiveData = MutableLiveData<String>()

    val menuLiveData = transformSingleParamAndSplitLiveData(
        this,
        idLiveData,
        pageLiveData = pageLiveData,
        repositoryRealization = {
            repository.getTabs(it)
        }
    )

    /**
     * isAll reloads the menu instead of the list. Otherwise the list restarts at page 1: for
     * example, refresh(3) posts pageNum=1 and firstClass=3 together with the current page size and
     * id.
     */
    fun refresh(type: Int = -1, isAll: Boolean = false) {
        if (isAll) {
            idLiveData.value = id.toString()
        } else {
            paramsLiveData.value = createPageParams(id, type, 1)
        }
    }

    fun loadMore(type: Int) {
        // The page number comes from the base class, which onRequestSuccess updates after each
        // loaded page.
        paramsLiveData.value = createPageParams(id, type, getNextPageNumber())
    }

    /**
     * Every value is sent as a string, and a new map is built each time so every call pushes a
     * fresh value to paramsLiveData.
     */
    private fun createPageParams(id: Int, firstClass: Int, pageNumber: Int): Map<String, String> {
        val params = HashMap<String, String>()
        params["pageSize"] = getPageSize().toString()
        params["pageNum"] = pageNumber.toString()
        params["id"] = id.toString()
        params["firstClass"] = firstClass.toString()
        return params
    }

}
