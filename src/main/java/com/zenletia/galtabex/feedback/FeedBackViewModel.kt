/*
 * Holds one feedback form's state in a single FeedBack object that the screen edits through the
 * update methods and that the repository reads to size images, clear the upload cache and submit.
 * Most edits write into that object and then republish it through feedbackLiveData so observers
 * can re-check the commit button. Course and question lists are cached when their LiveData is
 * mapped, and later index-based choices read those caches, so the lists must load before options
 * are picked.
 */
package com.zenletia.galtabex.feedback

import android.text.Editable
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.galtabex.account.model.LoginModel
import com.zenletia.galtabex.feedback.bean.FeedBack
import com.zenletia.galtabex.feedback.bean.FeedbackCourseEntity
import com.zenletia.galtabex.feedback.bean.FeedbackQuestionTypeEntity
import com.zenletia.galtabex.feedback.bean.LiveFeedbackExtra

class FeedBackViewModel : BaseViewModel() {
    private val repository = FeedBackRepository(viewModelScope)

    val feedback = FeedBack()

    //用户已选择的图片数组
    private val userSelectedPhotoAlbumLiveData = MutableLiveData<ArrayList<String>>()

    //图片大小的发生改变
    val feedBackLiveData: LiveData<FeedBack> =
        Transformations.switchMap(userSelectedPhotoAlbumLiveData) {
            // switchMap drops the source from the previous list, so only the size result of the
            // latest image selection reaches feedBackLiveData.
            repository.getFeedBackSize(feedback, it)
        }
    /**
     * Set by checkCommitBtnEnable with the same feedback instance after each edit. It is a
     * separate stream from feedBackLiveData despite the similar name.
     */
    val feedbackLiveData = MutableLiveData<FeedBack>()

    //问题分类
    val questionOptionLiveData = MutableLiveData<Int>()

    //课程列表
    var myCourseList: List<FeedbackCourseEntity>? = null

    //问题选项
    var myQuestionList: List<FeedbackQuestionTypeEntity>? = null

    var liveFeedbackExtra: LiveFeedbackExtra? = null

    fun saveUnFeedBackCache() {
        repository.deleteUploadCache(feedback)
    }

    fun getCourseList(): LiveData<List<FeedbackCourseEntity>> {
        return Transformations.map(repository.getCourseList()) {
            myCourseList = it?.list
            // When the screen was opened with an extra carrying a courseId, the matching course
            // title replaces the placeholder name set in setLiveFeedbackExtra. If no course id
            // matches, the placeholder stays.
            liveFeedbackExtra?.let { extra ->
                extra.courseId?.let { courseId ->
                    myCourseList?.forEach { course ->
                        if (courseId == course.idStr) {
                            feedback.courseName = course.getTitle()
                        }
                    }
                }
            }
            return@map it?.list
        }
    }

    fun getQuestionList(): LiveData<List<FeedbackQuestionTypeEntity>> {
        return Transformations.map(repository.getQuestionTypeList()) {
            myQuestionList = it?.list
            return@map it?.list
        }
    }

    fun setLiveFeedbackExtra(): Boolean {
        // Returns true only when the intent carries a LiveFeedbackExtra and the user is logged in.
        // A missing or differently typed extra returns false and leaves feedback unchanged, and a
        // non-numeric courseId leaves feedback.courseId null.
        intent?.getSerializableExtra(LiveFeedbackExtra.liveFeedbackExtraTag)?.let {
            (it as? LiveFeedbackExtra)?.let { extra ->
                liveFeedbackExtra = extra
                feedback.courseId = extra.courseId?.toIntOrNull()
                feedback.roomId = extra.roomId
                feedback.lessonId = extra.lessonId
                feedback.courseName = "其他"
                return LoginModel.getInstance().hasLogin()
            }
        }
        return false
    }


    fun uploadAndCommitFeedBack(): LiveData<String> {
        return Transformations.map(repository.uploadFeedback(feedback)) {
            feedback.successId = it
            return@map it
        }
    }

    fun updateImagesList(list: ArrayList<String>? = null) {
        saveUnFeedBackCache()
        // The list is set inside handler.post, so the switchMap size lookup starts after this call
        // returns, not during it.
        handler.post {
            userSelectedPhotoAlbumLiveData.value = list
        }
    }

    fun updateQQStr(qqStr: String) {
        feedback.qq = qqStr
    }

    fun updatePhoneStr(phoneStr: String) {
        feedback.phone = phoneStr
        checkCommitBtnEnable()
    }

    fun updateFeedbackContent(contentText: Editable?) {
        feedback.content = contentText?.toString() ?: ""
        checkCommitBtnEnable()
    }

    fun updateOptionCategory(str: String?, index: Int) {
        feedback.optionCategory = str?.toIntOrNull()
        questionOptionLiveData.value = index
        // Changing the category resets the detail: optionDetail becomes null and position -1 is
        // passed to the entity's lookups.
        updateOptionDetail(null, -1)
    }

    fun updateOptionDetail(str: String?, position: Int) {
        // Picks the entity by the category index stored by updateOptionCategory. Before a category
        // is chosen or myQuestionList loads, data is null, so isNeedCourse is false and the
        // subtitle is null.
        val data: FeedbackQuestionTypeEntity? = getQuestionEntity(questionOptionLiveData.value)
        feedback.optionDetail = str?.toIntOrNull()
        feedback.isNeedCourse = data?.isNeedCourse(position) ?: false
        feedback.optionDetailTitle = data?.getSubTitle(position)
        checkCommitBtnEnable()
    }

    private fun getQuestionEntity(position: Int?): FeedbackQuestionTypeEntity? {
        myQuestionList.let {
            if (position != null) {
                // With three loaded types, position 2 returns the third one and position 3 returns
                // null.
                if (!it.isNullOrEmpty() && it.size > position) {
                    return it[position]
                }
            }
        }
        return null
    }

    fun updateOptionCourse(position: Int) {
        // There is no bounds check here: an index past the end of myCourseList throws, while a
        // null list leaves both fields null.
        feedback.courseName = myCourseList?.get(position)?.getTitle()
        feedback.courseId = myCourseList?.get(position)?.getId()?.toIntOrNull()
        checkCommitBtnEnable()
    }

    fun updateFeedbackType(type: Int) {
        feedback.feedbackType = type
        checkCommitBtnEnable()
    }

    fun verifyText(): String? {
        var ret: String? = null
        if (TextUtils.isEmpty(feedback.phone)) {
            ret = "手机号不能为空"
        } else if (!feedback.phone.startsWith("1") || feedback.phone.length != 11) {
            ret = "手机号不正确"
        } else if (TextUtils.isEmpty(feedback.qq)) {
            ret = "QQ不能为空"
        }
        return ret
    }

    fun checkCommitBtnEnable(): Boolean {
        // The state is republished before returning, so observers see it even when callers ignore
        // the Boolean.
        feedbackLiveData.value = feedback
        return feedback.checkCommitBtnEnable()
    }
}
