/*
 * Holds group-detail header data: loadHeaderData posts a group id into headerParamsData, and
 * headerLiveData is built from that source through transformSingleParamAndSplitLiveData, whose
 * lambda passes its parameter straight to repository.loadGroupDetail.
 */
package com.zenletia.galtabex.lesson.startGroup.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galtabex.library.base.utils.transformSingleParamAndSplitLiveData
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.galtabex.lesson.startGroup.bean.GroupDetailEntity
import com.zenletia.galtabex.lesson.startGroup.request.GroupRepository

class GroupDetailViewModel : BaseViewModel() {
    private val repository by lazy { GroupRepository() }

    private val headerParamsData = MutableLiveData<Int>()
    val headerLiveData: LiveData<GroupDetailEntity> =
        transformSingleParamAndSplitLiveData(this, headerParamsData, pageLiveData, { hashMapOf ->
            repository.loadGroupDetail(hashMapOf)
        })

    /**
     *加载拼团详情数据
     */
    fun loadHeaderData(groupId: Int) {
        // setValue must run on the main thread, and posting the same id again still emits it.
        headerParamsData.value = groupId
    }
}
