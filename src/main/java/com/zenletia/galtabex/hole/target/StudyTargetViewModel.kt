/*
 * Drives the save flow. saveStudyTarget marks the page state, then pushes the text into
 * newStudyTargetLiveData. resultLiveData turns each pushed text into a repository save and exposes
 * its result.
 */
package com.zenletia.galtabex.hole.target

import androidx.lifecycle.MutableLiveData
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.utils.transformSingleParamAndSplitLiveData
import com.galtabex.library.base.viewmodel.BaseViewModel

class StudyTargetViewModel : BaseViewModel() {

    private val repository by lazy {
        StudyTargetRepository()
    }

    private val newStudyTargetLiveData by lazy {
        MutableLiveData<String>()
    }

    /**
     * Every value set on newStudyTargetLiveData starts a new repository save, with pageLiveData
     * passed alongside.
     */
    val resultLiveData = transformSingleParamAndSplitLiveData(newStudyTargetLiveData, pageLiveData) {
        repository.saveNewStudyTarget(it)
    }

    fun saveStudyTarget(studyTarget: String) {
        // The page state is set to OPEN_DIALOG before the text is pushed, so the loading state is
        // in place before the save request starts.
        pageLiveData.value = PageLiveData.OPEN_DIALOG
        newStudyTargetLiveData.value = studyTarget
    }
}
