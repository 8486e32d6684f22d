/*
 * Holds the onboarding choices and the two signals its activity observes: switchGuideLiveData
 * selects the step and finishGuidePageLiveData ends the flow. A grade picked during the flow takes
 * precedence over the grade ObjectiveManager already stores. savedGuideConfig persists both
 * choices, uploads them for logged-in users, then signals completion.
 */
package com.zenletia.galtabex.splash

import androidx.lifecycle.MutableLiveData
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.galtabex.account.UserInfoUtil
import com.zenletia.galtabex.account.model.LoginModel
import com.zenletia.galtabex.objective.ObjectiveManager
import com.zenletia.galtabex.profile.model.GradeItemEntity
import com.zenletia.galtabex.profile.model.UserEntity

class GuideViewModel : BaseViewModel() {

    val switchGuideLiveData by lazy { MutableLiveData<Boolean>() }

    val finishGuidePageLiveData by lazy { MutableLiveData<Boolean>() }


    /**
     * Null until setGradeItem is called; until then, getGradeName and getGradeId fall back to
     * ObjectiveManager.
     */
    private var gradeItem: GradeItemEntity? = null

    fun setGradeItem(item: GradeItemEntity) {
        gradeItem = item
    }

    fun getGradeName(): String {
        return gradeItem?.name ?: ObjectiveManager.getGrade()?.name ?: ""
    }


    fun switchNextGuide(next: Boolean) {
        // Uses setValue, so callers must be on the main thread.
        switchGuideLiveData.value = next
    }


    fun setSelectedObjective(selectedObjective: @kotlin.jvm.JvmSuppressWildcards List<String>) {
        savedGuideConfig(selectedObjective)
    }

    private fun getGradeId(): Int {
        return gradeItem?.id ?: ObjectiveManager.getGradeId()
    }


    fun savedGuideConfig(
        selectedObjective: @kotlin.jvm.JvmSuppressWildcards List<String>? =
            null,
    ) {
        // A null list re-saves the stored objectives together with the current grade.
        ObjectiveManager.setSavedObjectives(
            selectedObjective ?: ObjectiveManager.getSavedObjective(), gradeItem ?: ObjectiveManager.getGrade(), true
        )

        if (LoginModel.getInstance().hasLogin()) {
            val gradeId = getGradeId()
            UserInfoUtil.uploadUserInfo(
                UserEntity.getParams(
                    objectives = ObjectiveManager.getSavedWsType().toMutableList(),
                    gradeId = gradeId
                )
            )
        }

        // Emitted whether or not the upload ran, so the activity leaves the guide once saving
        // returns.
        finishGuidePageLiveData.value = true
    }


}
