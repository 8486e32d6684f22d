/*
 * Keeps the user's profile and the college and major search results in LiveData. loadUserInfo
 * fetches the profile on an io thread and publishes the load state and result on the main thread.
 * From construction on, every value set in userEntityLiveData is passed to
 * ProfileBadgeManager.updateState. The save methods each upload one field through UserInfoUtil and
 * return its LiveData<Boolean>. The search methods query the local AddressDb on the calling
 * thread, and updateNickName merges the stored nickname into the current profile, which also
 * clears both search lists.
 */
package com.zenletia.galtabex.profile.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.common.PageLiveData
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.account.UserInfoUtil
import com.zenletia.galtabex.common.db.CollegeEntity
import com.zenletia.galtabex.common.db.MajorEntity
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.lesson.db.AddressDb
import com.zenletia.galtabex.profile.ProfileBadgeManager
import com.zenletia.galtabex.profile.bean.HeadInfo
import com.zenletia.galtabex.utils.SpUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Collections

class ProfileRepository {
    val loadingState: MutableLiveData<PageLiveData> = MutableLiveData()
    val userEntityLiveData: MutableLiveData<UserEntity> = MutableLiveData()

    private val collegeSearchResult = MutableLiveData<List<CollegeEntity>>()
    private val majorSearchResult = MutableLiveData<List<MajorEntity>>()
    /**
     * Opened at construction from the application context, so KcApplicationDelegate.sApp must
     * already be set when a repository is created.
     */
    val mDb: AddressDb = AddressDb.getAddressDb(KcApplicationDelegate.sApp.applicationContext)

    init {
        // This observer has no lifecycle owner, so it keeps running while the repository lives,
        // even when no screen is active, and it also runs for the null set after a failed load.
        userEntityLiveData.observeForever {
            ProfileBadgeManager.updateState(it)
        }
    }

    fun loadUserInfo() {
        // Set with setValue, so loadUserInfo must be called on the main thread; the callbacks
        // below also run there because of observeOn.
        loadingState.value = PageLiveData.LOADING
        KcNet.getCommonRequest()
            .userInfo
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loadingState.value = PageLiveData.NORMAL
                userEntityLiveData.value = it.data
            }, {
                // On failure the profile is cleared to null, so observers see no user instead of
                // the old data.
                loadingState.value = PageLiveData.ERROR
                userEntityLiveData.value = null
            })
    }

    private fun saveUserInfo(userEntity: UserEntity): LiveData<Boolean> {
        val data = MutableLiveData<Boolean>()
        KcNet
            .getCommonRequest()
            .uploadUserInfo(userEntity.changeToParams())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                data.value = true
                updateValueAfterSaveSuccess(userEntity)
            }, {
                data.value = false
            })
        return data
    }

    /**
     * Merges a partial update: each null field in newValue keeps the current value. For example,
     * newValue with only nickName "A" changes the nickname and keeps avatar and grade. Only these
     * eleven fields are carried over.
     */
    private fun updateValueAfterSaveSuccess(newValue: UserEntity) {
        // Both search lists are reset before merging, so any merge, including a nickname sync,
        // also clears open college or major suggestions.
        majorSearchResult.value = emptyList()
        collegeSearchResult.value = emptyList()
        val originValue = userEntityLiveData.value
        // With no profile loaded yet there is nothing to merge, so newValue becomes the whole
        // profile as it is, including its nulls.
        if(originValue==null) {
            userEntityLiveData.value = newValue
        } else {
            userEntityLiveData.value = UserEntity(
                avatarUrl = newValue.avatarUrl ?: originValue.avatarUrl,
                gradeId = newValue.gradeId ?: originValue.gradeId,
                gradeName = newValue.gradeName ?: originValue.gradeName,
                nickName = newValue.nickName ?: originValue.nickName,
                collegeName = newValue.collegeName ?: originValue.collegeName,
                majorName = newValue.majorName ?: originValue.majorName,
                objectives = newValue.objectives ?: originValue.objectives,
                objectiveId = newValue.objectiveId ?: originValue.objectiveId,
                reviewAvatarUrl = newValue.reviewAvatarUrl ?: originValue.reviewAvatarUrl,
                gender = newValue.gender ?: originValue.gender,
                birthday = newValue.birthday ?: originValue.birthday
            )
        }
    }

    /**
     * Sends only the grade id through UserInfoUtil; the returned LiveData comes from there, and
     * userEntityLiveData is not changed by this method.
     */
    fun saveGrade(grade: Int): LiveData<Boolean> {
        return UserInfoUtil.uploadUserInfo(
                UserEntity.getParams(
                    gradeId = grade,
                )
        )
    }

    fun saveGender(gender: Int): LiveData<Boolean> {
        return UserInfoUtil.uploadUserInfo(
                UserEntity.getParams(
                    gender = gender
                )
        )
    }

    fun saveBirthday(birthday: Long): LiveData<Boolean> {
        return UserInfoUtil.uploadUserInfo(
                UserEntity.getParams(
                    birthday = birthday
                )
        )
    }

    /**
     * The avatar goes through UserInfoUtil.uploadUserIcon instead of the params upload used by the
     * other save methods.
     */
    fun saveUserIcon(avatarUrl: String): LiveData<Boolean> {
        return UserInfoUtil.uploadUserIcon(avatarUrl)
    }

    /**
     * The college name and its code are sent together in a single request.
     */
    fun saveCollege(college: String, collegeCode: String): LiveData<Boolean> {
        return UserInfoUtil.uploadUserInfo(
                UserEntity.getParams(
                    collegeName = college,
                    collegeCode = collegeCode
                )
        )
    }

    fun saveMajor(majorName: String, majorCode: String): LiveData<Boolean> {
        return UserInfoUtil.uploadUserInfo(
                UserEntity.getParams(
                    majorName = majorName,
                    majorCode = majorCode
                )
        )
    }

    /// ///////////////////////地址相关////////////////////////////////////////

    @Suppress("unused")
    fun getCollegeSearchResult(): MutableLiveData<List<CollegeEntity>> {
        return collegeSearchResult
    }

    @Suppress("unused")
    fun getMajorSearchResult(): MutableLiveData<List<MajorEntity>> {
        return majorSearchResult
    }

    fun searchCollege(text: String) {
        // Only an empty string clears the list, using postValue. Other text, even "  ", queries
        // the college DAO and sets the result with setValue, which needs the main thread.
        if (text.isEmpty()) {
            collegeSearchResult.postValue(Collections.emptyList<CollegeEntity>())
            return
        }
        collegeSearchResult.value = mDb.getCollegeDao().findCollegeList(text)
    }

    fun searchMajor(text: String) {
        // isBlank also treats whitespace-only text such as "  " as empty, so it clears the list
        // without a database query, unlike searchCollege.
        if (text.isBlank()) {
            majorSearchResult.postValue(Collections.emptyList<MajorEntity>())
            return
        }
        majorSearchResult.value = mDb.getMajorDao().findMajorList(text)
    }

    fun updateNickName() {
        val nickName = SpUtils.readString("login_nickname")
        val value = userEntityLiveData.value
        // With no profile loaded, value?.nickName is null, so any non-null stored nickname
        // triggers a merge. For example, a stored "B" against a current "A" builds an entity
        // carrying only nickName "B" and merges it, keeping the other fields.
        if (nickName != value?.nickName) {
            val newValue = UserEntity(
                nickName = nickName
            )
            updateValueAfterSaveSuccess(newValue)
        }
    }

    /**
     * Delegates to UserInfoUtil and returns its LiveData unchanged.
     */
    fun loadHeadImageListData(): LiveData<DataWrap<HeadInfo>> {
        return UserInfoUtil.loadHeadImageListData()
    }
}
