/*
 * Keeps a bitmask of which of five profile fields a user has filled in, and publishes whether a
 * badge should show through a LiveData. updateState(userEntity) rebuilds the mask, then the
 * private updateState pushes a new value only when it changes. A missing user or a logout restores
 * the full mask, which hides the badge. The same incompleteness also gates a guide dialog, whose
 * next allowed time is stored per phone number.
 */
package com.zenletia.galtabex.profile

import androidx.lifecycle.MutableLiveData
import com.zenletia.common.utils.Global
import com.zenletia.common.isNullOrEmpty
import com.zenletia.common.orElse
import com.zenletia.galtabex.ServerTime
import com.zenletia.galtabex.common.dialog.KcRegisterGiftDialog
import com.zenletia.galtabex.profile.model.ProfileRepository
import com.zenletia.galtabex.profile.model.UserEntity
import com.zenletia.galtabex.utils.SpUtils
import java.util.Calendar

/**
 * description: 个人中心红点管理器
 */
object ProfileBadgeManager {
    /**
     * Each flag is a separate bit, so FLAG_ALL is 0b11111 (31), and a mask equals it only when
     * every field was marked.
     */
    private const val FLAG_GRADE = 1
    private const val FLAG_SCHOOL = 1 shl 1
    private const val FLAG_MAJOR = 1 shl 2
    private const val FLAG_OBJECTIVE = 1 shl 3
    private const val FLAG_ICON = 1 shl 4
    private const val FLAG_ALL = FLAG_GRADE or FLAG_SCHOOL or FLAG_MAJOR or FLAG_OBJECTIVE or FLAG_ICON

    val badgeShowingState = MutableLiveData<Boolean>()
    private var selectFlag = FLAG_ALL

    /**
     * 信息完全
     */
    fun reset() {
        selectFlag = FLAG_ALL
        updateState()
    }

    fun onPropertiesSelect(flag: Int) {
        // OR-ing can only add bits, so the mask is cleared by setting it to 0 in
        // updateState(userEntity).
        selectFlag = selectFlag or flag
    }

    fun isAllPropertiesSelect() = selectFlag == FLAG_ALL

    /**
     * 信息不完全，展示红点
     */
    fun shouldShowBadge(): Boolean {
        return !isAllPropertiesSelect()
    }

    private fun updateState() {
        val shouldShowBadge = shouldShowBadge()
        val originState = badgeShowingState.value
        // Writing only on a change avoids notifying observers with an equal value.
        if (originState != shouldShowBadge) {
            badgeShowingState.value = shouldShowBadge
        }
    }

    fun updateState(userEntity: UserEntity?) {
        if (userEntity == null) {
            reset()
            return
        }
        // The mask starts empty so that a field now missing shows the badge. For example, grade
        // and school alone give 0b00011, which is not FLAG_ALL.
        selectFlag = 0
        if (!userEntity.isGradeNotExist()) {
            onPropertiesSelect(FLAG_GRADE)
        }
        if (!userEntity.collegeName.isNullOrEmpty()) {
            onPropertiesSelect(FLAG_SCHOOL)
        }
        if (!userEntity.majorName.isNullOrEmpty()) {
            onPropertiesSelect(FLAG_MAJOR)
        }
        if (!userEntity.objectiveId.isNullOrEmpty()) {
            onPropertiesSelect(FLAG_OBJECTIVE)
        }
        if (!userEntity.avatarUrl.isNullOrEmpty()) {
            onPropertiesSelect(FLAG_ICON)
        }
        SpUtils.save("login_avatarUrl", userEntity.avatarUrl)
        updateState()
    }
    private const val SP_KEY_NEXT_TIME_TO_SHOW_PROFILE_GUIDE_DIALOG = "next_time_to_show_profile_guide_dialog"
    fun shouldShowGuideDialog(): Boolean {
        val nextTimeToShow = SpUtils.readLong(getNextTime2ShowGuideDialogKey())
        return shouldShowBadge() && ServerTime.get() >= nextTimeToShow && !KcRegisterGiftDialog.hasLoad
    }

    fun updateNextTimeToShowProfileGuildDialog() {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        // After moving to Monday 00:00 of the current week, as the default locale defines the
        // week, this adds one week, so the dialog waits until next week's Monday.
        calendar.add(Calendar.WEEK_OF_MONTH, 1)
        val nextTime2ShowGuideDialogKey = getNextTime2ShowGuideDialogKey()
        SpUtils.save(nextTime2ShowGuideDialogKey, calendar.timeInMillis)
    }

    /**
     * 不同账号使用不同的sp
     */
    private fun getNextTime2ShowGuideDialogKey() = SP_KEY_NEXT_TIME_TO_SHOW_PROFILE_GUIDE_DIALOG + "_" + SpUtils.getPhone()

    init {
        // 退出后，重置为默认状态
        badgeShowingState.postValue(false)
        // observeForever keeps this singleton subscribed for the life of the process. A login
        // starts a reload, and a logout resets the mask.
        Global.getLoginStateLiveData().observeForever {
            if (it.orElse(false)){
                ProfileRepository().loadUserInfo()
            }else{
                reset()
            }
        }
    }

}
