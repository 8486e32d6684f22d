/*
 * Drives the sign-in screen. reFreshTabs pushes the activity id into tabsCall, which switch-maps
 * to a repository tag request. postSignIn pushes a request body into contentLiveData, which
 * switch-maps to the sign-in post. Both paths read activityBody, which is parsed lazily from the
 * intent, and currentTag. Call updateTag before a refresh or a post so the selection is used.
 */
package com.zenletia.galtabex.hole.signin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.galtabex.library.base.SingleLiveEvent
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.viewmodel.BaseViewModel

class SignInViewModel : BaseViewModel() {

    val repository: SignInRepository = SignInRepository()

    val tabsCall = SingleLiveEvent<String>()

    /**
     * The outer map returns its input unchanged; switchMap stops following the previous request's
     * LiveData when a new id arrives.
     */
    val tabsMutableLiveData: LiveData<ArrayList<SignInTagEntity>> = Transformations.map(Transformations.switchMap(tabsCall) {
        repository.getRecommendFollowList(it, currentTag)
    }) {
        it
    }

    /**
     * Falls back to a body with empty strings and expireDate 0 when the extra is missing or has
     * another type, so activityId is never null.
     */
    val activityBody by lazy {
        intent?.getSerializableExtra("KEY_SIGNIN_PUSH_BODY") as? SignInPushBody
                ?: SignInPushBody("", "", "", expireDate = 0L)
    }

    val contentLiveData = MutableLiveData<SignInTagBody>()

    /**
     * 签到天数
     */
    val signInDays = MutableLiveData<String>()

    val postSignInLiveData: LiveData<String> = Transformations.map(Transformations.switchMap(contentLiveData) {
        pageLiveData.value = PageLiveData.OPEN_DIALOG
        repository.postSignIn(it)
    }) {
        var result = ""
        // On success this branch stores the day count and returns an empty string. On error it
        // sets CLOSE_DIALOG and returns the error message, or "" when there is none.
        if (it.state == PageLiveData.CLOSE_DIALOG) {
            signInDays.value = it.data
        } else {
            pageLiveData.value = PageLiveData.CLOSE_DIALOG
            result = it.data ?: ""
        }
        result
    }

    var currentTag: SignInTagEntity? = null

    val activityId: String
        get() = activityBody.activityId

    /**
     * 未选择签到标签时值为1，否则为0
     */
    val isUseSignInTag: String
        get() = if (currentTag == null) "1" else "0"

    /**
     * 1. tags
     */
    fun reFreshTabs() {
        tabsCall.value = activityBody.activityId
    }

    fun updateTag(newTag: SignInTagEntity? = null) {
        currentTag = newTag
    }

    fun postSignIn(content: String) {
        // Skipped while pageLiveData holds OPEN_DIALOG, the value that is set when a post starts.
        if (pageLiveData.value != PageLiveData.OPEN_DIALOG) {
            contentLiveData.value = SignInTagBody(activityBody.activityId, content, currentTag?.id, activityBody.logType, activityBody.taskId)
        }
    }
}
