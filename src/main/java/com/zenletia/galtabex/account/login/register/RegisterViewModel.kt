/*
 * Turns register and send-SMS requests into repository calls. Each public method writes to an
 * action LiveData, switchMap swaps in the repository's LiveData for that value, and map copies
 * each response's state into pageLiveData before passing on its data. The chain runs only while an
 * observer is active, because switchMap subscribes to its source only then.
 */
package com.zenletia.galtabex.account.login.register

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.galtabex.account.model.AccountRepository
import com.zenletia.galtabex.account.model.LoginParams
import com.zenletia.galtabex.common.network.UISourceWrapper

class RegisterViewModel : BaseViewModel() {
    private val repository = AccountRepository()

    private val registerActionLiveData = MutableLiveData<LoginParams>()
    val registerResultLiveData: LiveData<UISourceWrapper<String>> = Transformations.map(Transformations.switchMap(registerActionLiveData) {
        // The register dialog opens when switchMap takes the new action, while sendSmsCode opens
        // its dialog before it sets the value.
        pageLiveData.value = PageLiveData.OPEN_DIALOG
        repository.loginBySmsCode(it.phoneNumber, it.smsCode ?: "", it.from)
    }) {
        pageLiveData.value = it.state
        it.data
    }


    private val sendSmsCodeActionLiveData = MutableLiveData<String>()
    val sendSmsCodeResultLiveData: LiveData<Boolean> = Transformations.map(Transformations.switchMap(sendSmsCodeActionLiveData) {
        repository.sendSmsCode(it)
    }) {
        pageLiveData.value = it.state
        it.data
    }


    fun sendSmsCode(phoneNumber: String) {
        pageLiveData.value = PageLiveData.OPEN_DIALOG
        sendSmsCodeActionLiveData.value = phoneNumber
    }

    fun register(phoneNumber: String, smsCode: String) {
        // Password is null for this SMS path. from is the "reg_from" extra set by
        // RegisterActivity.launch, or null if the extra or the intent is missing.
        registerActionLiveData.value = LoginParams(phoneNumber = phoneNumber, password = null, smsCode = smsCode, from = intent?.getStringExtra("reg_from"))
    }
}
