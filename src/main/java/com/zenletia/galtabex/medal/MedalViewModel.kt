/*
 * Runs the medal list, detail and wear requests by putting trigger values into private LiveData,
 * which transformSingleParamAndSplitLiveData maps to repository calls. The list loads in onCreate.
 * The detail and wear requests use the medal item read from the intent extra.
 */
package com.zenletia.galtabex.medal

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.galtabex.library.base.kc.loadmore.vm.LoadMoreViewModel
import com.galtabex.library.base.utils.transformSingleParamAndSplitLiveData

class MedalViewModel : LoadMoreViewModel() {
    private val repository : MedalRepository by lazy {
        MedalRepository()
    }

    private val listParamsLiveData: MutableLiveData<Unit?> by lazy {
        MutableLiveData<Unit?>()
    }

    val medalListLiveData: LiveData<MedalListEntity> = transformSingleParamAndSplitLiveData(listParamsLiveData, pageLiveData) {
        repository.loadMyMedalList()
    }

    val medalItem: MedalItem? by lazy {
        intent?.getSerializableExtra("extra") as? MedalItem
    }

    private val medalIdLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    val medalDetailLiveData = transformSingleParamAndSplitLiveData(medalIdLiveData, pageLiveData) { medalId ->
        repository.getMedalDetail(medalId)
    }

    private val wearMedalLiveData = MutableLiveData<MedalRepository.WearMedalParams>()


    val wearMedalResultLiveData = transformSingleParamAndSplitLiveData(wearMedalLiveData, pageLiveData) { params ->
        repository.changeWearMedalStatus(params)
    }


    override fun onCreate(savedInstanceState: Bundle?, intent: Intent) {
        super.onCreate(savedInstanceState, intent)

        loadMyMedalList()
    }

    /**
     * 加载列表数据
     */
    fun loadMyMedalList() {
        // LiveData sends out every set value, even the same null again, so each call gives a fresh
        // trigger.
        listParamsLiveData.value = null
    }

    /**
     * 获取勋章详情
     */
    fun getMedalDetailInfo() {
        medalIdLiveData.value = getMedalId()
    }

    /**
     * 获取勋章id
     */
    fun getMedalId(): String {
        // Falls back to an empty string when no medal item was passed in the intent.
        return medalItem?.id?.toString() ?: ""
    }

    /**
     * 佩戴 / 取消佩戴勋章
     */
    fun wearMedal(wearType: String) {
        // Both strings are parsed with toInt, which throws on non-numeric text, including the
        // empty id returned when no medal item is present.
        wearMedalLiveData.value = MedalRepository.WearMedalParams(getMedalId().toInt(), wearType.toInt())
    }
}
