/*
 * Holds the state for a study-utility list screen. reloadUtilsList packs type and myFollow into a
 * request map, and resultStudyUtilListLiveData combines that map with pageLiveData to load results
 * through the repository. The selected follow state is kept separately and read through
 * selectStatus.
 */
package com.zenletia.galtabex.hole.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galtabex.library.base.utils.transformMultipleParamAndSplitLiveData
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.galtabex.hole.entity.StudyUtilEntity

class StudyUtilViewModel : BaseViewModel() {
    private val repository by lazy { StudyUtilRepository() }

    // 选择的关注状态
    val followTypeLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    private val requestListLiveData by lazy { MutableLiveData<Map<String, String>>() }

    fun changeFollowType(followType: String) {
        followTypeLiveData.value = followType
    }

    val selectStatus: String get() {
        // Returns "0" until changeFollowType has set a value, so callers never get null.
        return followTypeLiveData.value ?: "0"
    }

    val resultStudyUtilListLiveData: LiveData<ArrayList<StudyUtilEntity>> = transformMultipleParamAndSplitLiveData(
        requestListLiveData,
        pageLiveData,
        { repository.reloadStudyUtilList(it) }
    )

    private fun createParams(type: String, myFollow: String): HashMap<String, String> {
        return HashMap<String, String>().apply {
            this["type"] = type
            this["myFollow"] = myFollow
        }
    }

    fun reloadUtilsList(type: String, myFollow: String) {
        // Assigning a fresh map on every call makes the request LiveData emit again, even when
        // type and myFollow repeat.
        requestListLiveData.value = createParams(type, myFollow)
    }

}
