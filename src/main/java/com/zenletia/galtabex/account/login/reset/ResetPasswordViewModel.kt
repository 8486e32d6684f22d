/*
 * Turns two action LiveData values into result streams with switchMap. Each new phone number or
 * LoginParams starts a repository call. map then copies the response state into pageLiveData and
 * passes on its data. Because these transformations are lazy, they run only while the result
 * LiveData are observed.
 */
package com.zenletia.galtabex.account.login.reset

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.galtabex.account.model.AccountRepository
import com.zenletia.galtabex.account.model.LoginParams

class ResetPasswordViewModel : BaseViewModel() {

    private val repository = AccountRepository()
    private val sendSmsCodeActionLiveData = MutableLiveData<String>()
    /**
     * switchMap drops the previous request's source, so only the latest phone number's response
     * reaches map.
     */
    val sendSmsCodeResultLiveData = sendSmsCodeActionLiveData.switchMap {
        repository.sendSmsCode(it)
    }.map {
        // Each response updates pageLiveData with its state before its data is emitted.
        pageLiveData.value = it.state
        it.data
    }

    private val resetPasswordActionLiveData = MutableLiveData<LoginParams>()

    val resetPasswordResultLiveData = resetPasswordActionLiveData.switchMap {
        pageLiveData.value = PageLiveData.OPEN_DIALOG
        // A null smsCode or password is sent as an empty string.
        repository.resetPassword(it.phoneNumber, it.smsCode ?: "", it.password ?: "")
    }.map {
        pageLiveData.value = it.state
        it.data
    }

    fun sendSmsCode(phoneNumber: String) {
        // The dialog state is set here before the action, while the reset request sets it inside
        // switchMap.
        pageLiveData.value = PageLiveData.OPEN_DIALOG
        sendSmsCodeActionLiveData.value = phoneNumber
    }

    fun resetPassword(phoneNumber: String, password: String, smsCode: String) {
        resetPasswordActionLiveData.value = LoginParams(
            phoneNumber, password, smsCode, intent?.getStringExtra("reg_from")
        )
    }


}
