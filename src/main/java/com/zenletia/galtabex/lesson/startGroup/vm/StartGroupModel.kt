/*
 * Backs the start-group screen with two independent flows, both given pageLiveData. In the first,
 * loadHeaderData posts a course id that feeds repository.loadStartGroupInfo, and the result comes
 * out in headerLiveData. In the second, submit posts an Int map that feeds
 * coroutineRepository.submitGroup, and submitLiveData exposes the result as a TeachResponse.
 * Neither flow reads the other's parameters.
 */
package com.zenletia.galtabex.lesson.startGroup.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galtabex.library.base.utils.transformSingleParamAndSplitLiveData
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.galtabex.common.network.response.TeachResponse
import com.zenletia.galtabex.lesson.startGroup.bean.StartGroupEntity
import com.zenletia.galtabex.lesson.startGroup.bean.SubmitGroupResult
import com.zenletia.galtabex.lesson.startGroup.request.GroupRepository
import com.zenletia.galtabex.lesson.startGroup.request.GroupCoroutineRepository

/**
 * Header data loads through GroupRepository. Submits go through GroupCoroutineRepository, which is given
 * viewModelScope.
 */
class StartGroupModel : BaseViewModel() {
    /**
     * Created lazily on first access, and bound to viewModelScope, which is cancelled when the
     * ViewModel is cleared.
     */
    private val coroutineRepository by lazy { GroupCoroutineRepository(viewModelScope) }
    private val repository by lazy { GroupRepository() }

    private val headerParamsData = MutableLiveData<Int>()
    val headerLiveData: LiveData<StartGroupEntity> =
        transformSingleParamAndSplitLiveData(this, headerParamsData, pageLiveData, { hashMapOf ->
            repository.loadStartGroupInfo(hashMapOf)
        })

    /**
     *加载拼团详情数据
     */
    fun loadHeaderData(courseId: Int) {
        headerParamsData.value = courseId
    }

    private val submitParamsData = MutableLiveData<MutableMap<String, Int>>()
    val submitLiveData: LiveData<TeachResponse<SubmitGroupResult>> =
        transformSingleParamAndSplitLiveData(this, submitParamsData, pageLiveData, { hashMapOf ->
            coroutineRepository.submitGroup(hashMapOf)
        })

    /**
     * 提交
     */
    fun submit(courseId: Int, type: Int, taskId: Int, num: Int) {
        // The map carries the keys type, taskId, num and courseId; for example, submit(5, 1, 9, 2)
        // posts courseId 5, type 1, taskId 9 and num 2.
        val params = HashMap<String, Int>()
        params["type"] = type
        params["taskId"] = taskId
        params["num"] = num
        params["courseId"] = courseId
        if (type != 2) {
            params["taskId"] = taskId
        }
        submitParamsData.value = params
    }

}
