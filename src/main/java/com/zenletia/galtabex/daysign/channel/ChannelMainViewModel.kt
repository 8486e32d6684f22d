/*
 * Turns parameter changes into repository loads. Writing a params map or a channel id into
 * LiveData feeds the transform helpers, which share pageLiveData for page state. Each list result
 * reports its page back through onRequestSuccess, which getNextPageNumber relies on to advance
 * paging.
 */
package com.zenletia.galtabex.daysign.channel

import androidx.lifecycle.MutableLiveData
import com.galtabex.library.base.kc.loadmore.vm.LoadMoreViewModel
import com.galtabex.library.base.utils.transformMultipleParamAndSplitLiveData
import com.galtabex.library.base.utils.transformSingleParamAndSplitLiveData

class ChannelMainViewModel : LoadMoreViewModel() {

    private val repository: ChannelRepository by lazy { ChannelRepository() }

    private val paramsLiveData = MutableLiveData<Map<String, String>>()
    private val headerParamsData = MutableLiveData<Int>()

    //当前频道的标题 用于目标区显示
    val showTitleLiveData = MutableLiveData<String>()

    /**
     * onRequestSuccess is called only for a non-null result, so a failed or empty response does
     * not advance the page number.
     */
    val listLiveData = transformMultipleParamAndSplitLiveData(paramsLiveData, pageLiveData, {
        repository.loadDaySignMainList(it)
    }, {
        if (it != null) {
            onRequestSuccess(it.page, it.page.pageNum)
        }
    })

    val headerLiveData = transformSingleParamAndSplitLiveData(headerParamsData, pageLiveData, {
        it as Int
        repository.loadDaySignMainInfo(it)
    })

    fun loadDaySignMainByPageNumber(channelId: String, pageNumber: Int) {
        // A new map is assigned on every call. For example, ("12", 2) gives pageSize from
        // getPageSize(), pageNum "2" and channelId "12".
        paramsLiveData.value = createParamsMap(pageNumber).apply {
            put("channelId", channelId)
        }
    }

    private fun createParamsMap(pageNumber: Int = 1): HashMap<String, String> {
        return HashMap<String, String>().apply {
            put("pageSize", getPageSize().toString())
            put("pageNum", pageNumber.toString())
        }
    }


    /**
     * An empty string is how the fragment hides the title when the scroll offset is out of range.
     */
    fun showTitle(titleName: String) {
        showTitleLiveData.value = titleName
    }

    fun loadHeaderData(channelId: Int) {
        headerParamsData.value = channelId
    }


    fun followMe(content: Int, type: Int) = repository.followMe(content, type)
}
