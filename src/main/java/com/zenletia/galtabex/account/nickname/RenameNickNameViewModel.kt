package com.zenletia.galtabex.account.nickname

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.zenletia.galtabex.account.UserInfoUtil
import com.zenletia.galtabex.profile.model.UserEntity
import com.zenletia.galtabex.utils.SpUtils

/**
 * Renaming the user: the current nickname, and sending a new one.
 */
class RenameNickNameViewModel : ViewModel() {

    /** The nickname stored at sign-in or at the last rename. */
    val defaultNickName: String?
        get() = SpUtils.readString("login_nickname")

    /** Sends nickName as the user's new nickname; true when the server took it. */
    fun updateNickName(nickName: String): LiveData<Boolean> =
        UserInfoUtil.uploadUserInfo(UserEntity.getParams(nickName = nickName))
}
