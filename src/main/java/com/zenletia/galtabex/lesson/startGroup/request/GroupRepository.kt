/*
 * Adapts callback-style group requests from KcNet's teaching service to LiveData. Each method
 * creates a fresh MutableLiveData, passes the request and a listener to
 * KCSuperRetrofit.sendKCRequest, and returns the LiveData immediately. Observers then receive one
 * DataWrap when the listener fires. The list and detail loaders map non-null data to normal, null
 * data to empty and failure to error. The submit methods keep the server's text instead:
 * submitGroup reports failure inside a normal wrap that carries a DataState, and submitJoin treats
 * error code 0 as a normal reply.
 */
package com.zenletia.galtabex.lesson.startGroup.request

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.loadmore.entity.CommonListEntity
import com.zenletia.galtabex.DataState
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.RequestListener
import com.zenletia.galtabex.lesson.startGroup.bean.GroupCommonEntity
import com.zenletia.galtabex.lesson.startGroup.bean.GroupDetailEntity
import com.zenletia.galtabex.lesson.startGroup.bean.GroupMainEntity
import com.zenletia.galtabex.lesson.startGroup.bean.StartGroupEntity
import com.zenletia.galtabex.lesson.startGroup.bean.SubmitJoin

class GroupRepository {
    /**
     * Every call on this repository shares this one service instance.
     */
    private val apiService = KcNet.getTeachingRequest()

    fun loadGroupMainData(params: Map<String, String>): LiveData<DataWrap<GroupCommonEntity<CommonListEntity<GroupMainEntity>>>> {
        val orderListWrapData = MutableLiveData<DataWrap<GroupCommonEntity<CommonListEntity<GroupMainEntity>>>>()

        val request = apiService.getGroupMainData(params)
        KCSuperRetrofit.sendKCRequest(request, object : RequestListener<GroupCommonEntity<CommonListEntity<GroupMainEntity>>> {
            override fun onSuccess(data: GroupCommonEntity<CommonListEntity<GroupMainEntity>>?) {
                if (data != null) {
                    // The page number comes from the request params, not the response. A missing
                    // pageNum defaults to 1, and pageNum "3" sets 3. A non-numeric value throws
                    // NumberFormatException inside the callback.
                    data.pageData?.setCurrentPageNumber(params["pageNum"]?.toInt() ?: 1)
                    orderListWrapData.value = DataWrap.normal(data)
                } else {
                    // A successful call with no body becomes an empty state rather than an error.
                    orderListWrapData.value = DataWrap.empty()
                }
            }

            override fun onFail(errorcode: Int, message: String?) {
                // The error code and message are dropped, so observers learn only that the call
                // failed.
                orderListWrapData.value = DataWrap.error()
            }
        })

        return orderListWrapData
    }

    /**
     * Follows the same flow and page stamping as loadGroupMainData, but calls getMyGroupData.
     */
    fun loadMyGroupData(params: Map<String, String>): LiveData<DataWrap<GroupCommonEntity<CommonListEntity<GroupMainEntity>>>> {
        val orderListWrapData = MutableLiveData<DataWrap<GroupCommonEntity<CommonListEntity<GroupMainEntity>>>>()

        val request = apiService.getMyGroupData(params)
        KCSuperRetrofit.sendKCRequest(request, object : RequestListener<GroupCommonEntity<CommonListEntity<GroupMainEntity>>> {
            override fun onSuccess(data: GroupCommonEntity<CommonListEntity<GroupMainEntity>>?) {
                if (data != null) {
                    data.pageData?.setCurrentPageNumber(params["pageNum"]?.toInt() ?: 1)
                    orderListWrapData.value = DataWrap.normal(data)
                } else {
                    orderListWrapData.value = DataWrap.empty()
                }
            }

            override fun onFail(errorcode: Int, message: String?) {
                orderListWrapData.value = DataWrap.error()
            }
        })

        return orderListWrapData
    }

    /**
     * Fetches start-group info for one course. There is no paging here, so only the null check
     * applies.
     */
    fun loadStartGroupInfo(courseId: Int): LiveData<DataWrap<StartGroupEntity>> {
        val orderListWrapData = MutableLiveData<DataWrap<StartGroupEntity>>()

        val request = apiService.getStartGroupInfo(courseId)
        KCSuperRetrofit.sendKCRequest(request, object : RequestListener<StartGroupEntity> {
            override fun onSuccess(data: StartGroupEntity?) {
                if (data != null) {
                    orderListWrapData.value = DataWrap.normal(data)
                } else {
                    orderListWrapData.value = DataWrap.empty()
                }
            }

            override fun onFail(errorcode: Int, message: String?) {
                orderListWrapData.value = DataWrap.error()
            }
        })

        return orderListWrapData
    }

    fun loadGroupDetail(groupId: Int): LiveData<DataWrap<GroupDetailEntity>> {
        val orderListWrapData = MutableLiveData<DataWrap<GroupDetailEntity>>()

        val request = apiService.getGroupDetail(groupId)
        KCSuperRetrofit.sendKCRequest(request, object : RequestListener<GroupDetailEntity> {
            override fun onSuccess(data: GroupDetailEntity?) {
                if (data != null) {
                    orderListWrapData.value = DataWrap.normal(data)
                } else {
                    orderListWrapData.value = DataWrap.empty()
                }
            }

            override fun onFail(errorcode: Int, message: String?) {
                orderListWrapData.value = DataWrap.error()
            }
        })

        return orderListWrapData
    }

    /**
     * Unlike the loaders, both outcomes arrive as DataWrap.normal. Callers must read the state
     * inside the wrapped DataState to learn the real outcome.
     */
    fun submitGroup(map: Map<String, Int>): LiveData<DataWrap<DataState<String>>> {
        val orderListWrapData = MutableLiveData<DataWrap<DataState<String>>>()

        val request = apiService.submitGroup(map)
        KCSuperRetrofit.sendKCRequest(request, object : RequestListener<String> {
            override fun onSuccess(data: String) {
                orderListWrapData.value = DataWrap.normal(DataState(state = PageLiveData.NORMAL, data = data))
            }

            override fun onFail(errorcode: Int, message: String?) {
                // On failure, the server message becomes the DataState data; that message may be
                // null.
                orderListWrapData.value = DataWrap.normal(DataState(state = PageLiveData.ERROR, data = message))
            }
        })

        return orderListWrapData
    }

    /**
     * Posts a SubmitJoin body built from both ids and reports the server's text.
     */
    fun submitJoin(courseId: Int, groupId: Int): LiveData<DataWrap<String>> {
        val orderListWrapData = MutableLiveData<DataWrap<String>>()

        val request = apiService.submitJoin(SubmitJoin(courseId, groupId))
        KCSuperRetrofit.sendKCRequest(request, object : RequestListener<String> {
            override fun onSuccess(data: String) {
                orderListWrapData.value = DataWrap.normal(data = data)
            }

            override fun onFail(errorcode: Int, message: String?) {
                // Error code 0 is treated as a normal reply whose message is the result. With a
                // null message nothing is posted, and observers wait without a value.
                if (errorcode == 0) { // normal
                    message?.let {
                        orderListWrapData.value = DataWrap.normal(data = it)
                    }
                } else { // error
                    // Any nonzero code posts an error wrap that still carries the message.
                    orderListWrapData.value = DataWrap.error(data = message)
                }
            }
        })

        return orderListWrapData
    }

}
