/*
 * Reads the user and course ids from the screen's intent and re-requests the profile when
 * getDynamicUserInfo fires the trigger LiveData. It also holds a pending flag that decides when
 * the follow list should be refreshed.
 */
package com.zenletia.galtabex.dynamic.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.utils.transformSingleParamAndSplitLiveData
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.galtabex.dynamic.DynamicUserInfoEntity
import com.zenletia.galtabex.dynamic.KcClassTabRepository
import com.zenletia.galtabex.dynamic.PostAttentionEntity

class DynamicUserViewModel : BaseViewModel() {
    val repository = DynamicUserRepository(viewModelScope)

    val uid by lazy {
        // A missing extra becomes an empty string, which is still sent with the request.
        intent?.getStringExtra("KEY_DYNAMIC_UID") ?: ""
    }
    val courseId by lazy {
        intent?.getStringExtra("KEY_DYNAMIC_COURSE_ID") ?: ""
    }
    /**
     * 触发动态用户信息请求
     */
    private val commentGetLiveData = MutableLiveData<Unit>()
    private var backRefresh: Boolean? = null
    /**
     * The helper's lambda issues the request. Every profile that passes through map clears
     * backRefresh, so a sync cycle restarts after each reload. This only happens while the result
     * is observed.
     */
    val dynamicUserInfoLiveData: LiveData<DynamicUserInfoEntity> = Transformations.map(
            transformSingleParamAndSplitLiveData(commentGetLiveData, pageLiveData) {
                repository.getDynamicUserInfo(uid, courseId)
            }) {
                backRefresh = null // 刷新数据时重置为null
                it
            }

    private val kcClassTabRepository = KcClassTabRepository(viewModelScope)
    /**
     * 获取动态用户信息
     */
    fun getDynamicUserInfo() {
        // Null is enough because only the emission matters.
        commentGetLiveData.value = null
    }

    /**
     * 关注
     */
    fun postAttention(params: PostAttentionEntity): MutableLiveData<DataWrap<String>> {
        return kcClassTabRepository.postAttention(params)
    }

    /**
     * 是否要刷新关注列表数据
     */
    val syncLiveData by lazy { MutableLiveData<Boolean>() }
    /**
     * The first call after a reload stores toSync, and a later call emits that stored value while
     * ignoring its own argument; for example, calling syncDynamicUser(true) and then
     * syncDynamicUser(false) emits true. A null first argument stores nothing, so the next call
     * stores instead of emitting.
     */
    fun syncDynamicUser(toSync: Boolean? = null) {
        if (backRefresh == null) {
            backRefresh = toSync
        } else {
            syncLiveData.value = backRefresh
        }
    }
}
