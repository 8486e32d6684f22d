/*
 * Exposes profile data from a single ProfileRepository to the UI as LiveData. The user entity,
 * college and major search results, and loading state streams are taken from the repository once,
 * when the object is built. The search methods return nothing themselves, while each save method
 * returns its own Boolean LiveData. updateTextUI patches the current UserEntity in place with only
 * the non-null arguments and then reassigns it, so observers of userEntityLiveData fire.
 * loadHeadImageListData maps the avatar list and adds a marker entry when custom avatars are
 * enabled.
 */
package com.zenletia.galtabex.profile.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.galtabex.common.db.CollegeEntity
import com.zenletia.galtabex.common.db.MajorEntity
import com.zenletia.galtabex.profile.bean.HeadInfo
import com.zenletia.galtabex.profile.model.ProfileRepository
import com.zenletia.galtabex.profile.model.UserEntity

class ProfileViewModel : BaseViewModel() {
    var openCustomAvatar = false
    private val repository = ProfileRepository()
    val userEntityLiveData: MutableLiveData<UserEntity> = repository.userEntityLiveData
    val collegesLiveData: LiveData<List<CollegeEntity>> = repository.getCollegeSearchResult()
    val majorLiveData: LiveData<List<MajorEntity>> = repository.getMajorSearchResult()
    // Forwards the repository's loading state to the page state
    val loadingState: LiveData<Unit> = Transformations.map(repository.loadingState) { it: PageLiveData ->
        pageLiveData.value = it
    }

    fun loadHeadImageListData(): LiveData<HeadInfo> {
        // Each call wraps the LiveData from a new repository call, so each caller observes its own
        // mapped stream.
        return Transformations.map(repository.loadHeadImageListData()) {
            val headInfo = it.data
            // "-1" marks the custom avatar entry at the head of the list
            if (headInfo?.openCustomAvatar == true && headInfo.list.isNotEmpty()) {
                headInfo.list.add(0, "-1")
            }
            // Returns the same HeadInfo object that was just changed, which may be null.
            it.data
        }
    }

    fun loadUserInfo() {
        repository.loadUserInfo()
    }

    fun onNickNameUpdate() {
        repository.updateNickName()
    }

    fun searchCollege(text: String) {
        repository.searchCollege(text)
    }

    fun onSelectCollege(college: String, collegeCode: String): LiveData<Boolean> {
        return repository.saveCollege(college, collegeCode)
    }

    fun searchMajor(text: String) {
        repository.searchMajor(text)
    }

    fun onSelectMajor(majorName: String, majorCode: String): LiveData<Boolean> {
        return repository.saveMajor(majorName, majorCode)
    }

    fun onBirthdayChange(birthDay: Long): LiveData<Boolean> {
        return repository.saveBirthday(birthDay)
    }

    fun onGenderChange(gender: Int): LiveData<Boolean> {
        return repository.saveGender(gender)
    }

    fun onGradeChange(grade: Int): LiveData<Boolean> {
        return repository.saveGrade(grade)
    }

    fun onUserIconChange(avatarUrl: String): LiveData<Boolean> {
        return repository.saveUserIcon(avatarUrl)
    }

    /**
     * 更新部分UI
     */
    fun updateTextUI(
            gradeId: Int? = null,
            college: String? = null,     //学院
            majorName: String? = null,   //专业
            avatarUrl: String? = null,   //头像
            gender: Int? = null,         //性别
            birthday: Long? = null,      //生日
            reviewAvatarUrl: String? = null,	// 审核中的头像链接
    ) {
        // The entity is changed in place rather than copied. When no value is loaded yet, every
        // field update is skipped and null is set back. For example, updateTextUI(gender = 1)
        // changes only gender and leaves every other field as it was.
        val tempUserEntity = userEntityLiveData.value
        if (gradeId != null && tempUserEntity != null) {
            tempUserEntity.gradeId = gradeId
        }
        if (college != null && tempUserEntity != null) {
            tempUserEntity.collegeName = college
        }
        if (majorName != null && tempUserEntity != null) {
            tempUserEntity.majorName = majorName
        }
        if (avatarUrl != null && tempUserEntity != null) {
            tempUserEntity.avatarUrl = avatarUrl
        }
        if (reviewAvatarUrl != null && tempUserEntity != null) {
            tempUserEntity.reviewAvatarUrl = reviewAvatarUrl
        }
        if (gender != null && tempUserEntity != null) {
            tempUserEntity.gender = gender
        }
        if (birthday != null && tempUserEntity != null) {
            tempUserEntity.birthday = birthday
        }
        // Reassigning the same instance is what notifies observers, because the field writes above
        // do not. Since this is setValue, it must run on the main thread.
        userEntityLiveData.value = tempUserEntity
    }
}
