/*
 * Turns three network requests into LiveData: a column's tabs, a column's course list, and one
 * page of a course group. Each method builds a request from KcNet and sends it with
 * KCSuperRetrofit.sendKCRequest. It returns a new LiveData at once, and the listener fills it
 * later with a normal, empty or error state. Callers must observe the result, not read its value
 * right after the call.
 */
package com.zenletia.galtabex.mall.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.loadmore.entity.CommonListEntity
import com.zenletia.galtabex.DataState
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.RequestListener
import com.zenletia.galtabex.main.model.HomeTab
import com.zenletia.galtabex.main.model.HomeTabListEntity

class MallRepository {
    fun getTabs(id: String): LiveData<DataWrap<HomeTabListEntity<HomeTab>>> {
        val result = MutableLiveData<DataWrap<HomeTabListEntity<HomeTab>>>()
        // Only getTabs posts a loading state before the reply, so observers can show progress.
        result.postValue(DataWrap.loading())
        val data = KcNet.getCommonRequest().getColumnTabs(id)
        KCSuperRetrofit.sendKCRequest(data, object : RequestListener<HomeTabListEntity<HomeTab>> {
            override fun onSuccess(data: HomeTabListEntity<HomeTab>) {
                // setValue must run on the main thread, so this relies on the listener being
                // called there.
                result.value = DataWrap.normal(data)
            }

            // The error code and message are dropped; observers see only an error state.
            override fun onFail(errorcode: Int, message: String) {
                result.value = DataWrap.error()
            }
        })
        return result
    }

    /**
     * No loading state is emitted here, so the LiveData has no value until the request ends.
     */
    fun getCourse(params: Map<String, String>): LiveData<DataWrap<HomeCourseListEntity>> {
        val result = MutableLiveData<DataWrap<HomeCourseListEntity>>()
        val data = KcNet.getCommonRequest().getColumnList(params)

        KCSuperRetrofit.sendKCRequest(data, object : RequestListener<HomeCourseListEntity> {
            override fun onSuccess(data: HomeCourseListEntity?) {
                data?.let {
                    // The page number comes from the request, not the server. For example, "3"
                    // gives 3, a missing key gives 1, and a non-numeric value makes toInt throw.
                    it.page.pageNum = params["pageNum"]?.toInt()?:1
                    result.value = DataWrap.normal(it)
                } ?: run {
                    result.value = DataWrap.error()
                }
            }

            override fun onFail(errorcode: Int, message: String) {
                result.value = DataWrap.error()
            }
        })
        return result
    }


    /**
     * The state is NORMAL with data, EMPTY when the body is null or its list is empty, and ERROR
     * on failure.
     */
    fun loadCourseGroup(groupId: Int, pageNum: Int, pageSize:Int): MutableLiveData<DataState<CommonListEntity<Course>>> {
        val liveData = MutableLiveData<DataState<CommonListEntity<Course>>>()
        val data = KcNet.getCommonRequest().getCourseGroup(groupId,pageNum,pageSize)

        KCSuperRetrofit.sendKCRequest(data, object : RequestListener<CommonListEntity<Course>> {
            override fun onSuccess(data: CommonListEntity<Course>?) {
                if (data != null && data.isListNotEmpty()) {
                    // Only non-empty pages are stamped with the requested page number for paging.
                    data.setCurrentPageNumber(pageNum)
                    liveData.value = DataState(PageLiveData.NORMAL, data)
                } else {
                    liveData.value = DataState(PageLiveData.EMPTY, data)
                }
            }

            override fun onFail(errorcode: Int, message: String) {
                liveData.value = DataState(PageLiveData.ERROR)
            }
        })
        return liveData
    }


}
