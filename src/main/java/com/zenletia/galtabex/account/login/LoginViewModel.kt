/*
 * Holds the state behind the login form: which mode is shown, plus login requests and SMS-send
 * requests. Each request is pushed into a private trigger LiveData. switchMap turns the trigger
 * into a repository call, and map copies that call's state into pageLiveData before passing the
 * data on. Both mapped results run only while something observes them.
 */
package com.zenletia.galtabex.account.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.galtabex.account.model.AccountRepository
import com.zenletia.galtabex.account.model.LoginParams
import com.zenletia.galtabex.common.network.UISourceWrapper

/*
登录
 */
class LoginViewModel : BaseViewModel() {
    private val repository = AccountRepository()
    private val loginByPasswordActionLiveData = MutableLiveData<LoginParams>()
    /**
     * Both kinds of login share one trigger, and a null smsCode selects password login. Each new
     * request switches to a fresh repository LiveData, and OPEN_DIALOG is set before that call
     * starts.
     */
    val loginResultLiveData: LiveData<UISourceWrapper<String>> = Transformations.map(Transformations.switchMap(loginByPasswordActionLiveData) {
        pageLiveData.value = PageLiveData.OPEN_DIALOG
        if (it.smsCode == null) {
            // The empty-string fallback keeps the argument non-null if password is null.
            repository.loginByPassword(it.phoneNumber, it.password ?: "", it.from)
        } else {
            repository.loginBySmsCode(it.phoneNumber, it.smsCode, it.from)
        }
    }) {
        // Each emission forwards its state to pageLiveData; only the data reaches observers.
        pageLiveData.value = it.state
        return@map it.data
    }

    // 发送短信
    private val sendSmsCodeActionLiveData = MutableLiveData<String>()
    val sendSmsCodeResultLiveData: LiveData<Boolean> = Transformations.map(Transformations.switchMap(sendSmsCodeActionLiveData) {
        repository.sendSmsCode(it)
    }) {
        pageLiveData.value = it.state
        return@map it.data
    }

    // 切换页面状态--true 手机号登录  false 密码登录
    val switchPageLiveData = MutableLiveData<Boolean>()


    // 登录
    fun loginByPassword(phoneNumber: String, password: String) {
        loginByPasswordActionLiveData.value =
            LoginParams(phoneNumber, password, smsCode = null, from = intent?.getStringExtra("reg_from"))
    }

    fun loginBySmsCode(phoneNumber: String, smsCode: String) {
        loginByPasswordActionLiveData.value =
            LoginParams(
                phoneNumber,
                password = null,
                smsCode = smsCode,
                from = intent?.getStringExtra("reg_from")
            )
    }

    // 发送短信
    fun sendSmsCode(phoneNumber: String) {
        // Unlike login, the dialog state is set here directly rather than inside switchMap.
        pageLiveData.value = PageLiveData.OPEN_DIALOG
        sendSmsCodeActionLiveData.value = phoneNumber
    }

    // 为空时切换当前状态，否则设为指定状态
    fun switchPageState(isPhoneNumber: Boolean? = null) {
        if (isPhoneNumber == null) {
            // Null counts as false, so null becomes true, true becomes false, and false becomes
            // true.
            switchPageLiveData.value = !(switchPageLiveData.value ?: false)
        } else {
            switchPageLiveData.value = isPhoneNumber
        }
    }

    fun getTypeTrackerStr(): String {
        // Null counts as SMS mode and gives "0"; only password mode gives "1".
        return if (switchPageLiveData.value != false) "0" else "1"
    }
}
