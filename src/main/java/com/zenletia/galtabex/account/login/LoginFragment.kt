/*
 * Drives the login screen, where one form offers either SMS-code login or password login. The
 * shared LoginViewModel holds the mode in switchPageLiveData: true or null means SMS, and false
 * means password. delayInit wires the click listeners, then the observers, then forces a first
 * mode so the observer shows the matching fields and re-checks the login button. The login click
 * validates the inputs, requires the agreement checkbox, and passes the phone plus the code or
 * password to the view model. A successful SMS send result starts the countdown.
 */
package com.zenletia.galtabex.account.login

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import androidx.lifecycle.Observer
import com.galtabex.library.base.kc.showError
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.login.reset.ResetPasswordActivity
import com.zenletia.galtabex.account.view.UserAgreementActivity
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import kotlinx.android.synthetic.main.frag_login_layout.*

class LoginFragment : AccountGaltaBexFragment<LoginViewModel>() {
    override fun createViewModel(): LoginViewModel {
        return createFragmentActivityViewModel(this, LoginViewModel::class.java)
    }

    override fun getContentId(): Int {
        return R.layout.frag_login_layout
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        showContentPage()
        initViews()
        observeData()
        // This runs only while the mode is still unset. The toggle turns null into true, so the
        // screen opens in SMS mode; a mode that is already set is left as it is.
        if (viewModel.switchPageLiveData.value == null) {
            viewModel.switchPageState()
        }
    }

    override fun sendSmsCodeCallback(code: String) {
        viewModel.sendSmsCode(code)
    }


    override fun checkLoginButtonState() {
        // The button is enabled only when the phone is valid and the current mode's field is
        // valid. A null mode counts as SMS, the same rule used by checkAll and the login click.
        loginButton.isEnabled =
            checkPhoneStr() && (if (viewModel.switchPageLiveData.value != false) checkSmsCodeStr() else checkPasswordStr())
    }


    private fun initViews() {
        tv_switch.setOnClickListener {
            viewModel.switchPageState()
        }
        loginButton.setOnClickListener {
            // Full validation, including the network check, runs first. The agreement check comes
            // after, so its error shows only for otherwise valid input.
            if (!checkAll()) {
                return@setOnClickListener
            }
            if (!login_secret_rule_cb.isChecked) {
                requireActivity().showError("请同意用户服务协议和隐私政策")
                return@setOnClickListener
            }
            val loginPhone = getPhoneStr()
            // The same null-as-SMS rule applies here, so the request matches the fields the user
            // filled in.
            if (viewModel.switchPageLiveData.value != false) {
                viewModel.loginBySmsCode(loginPhone, smsCodeEditText.text.toString())
            } else {
                viewModel.loginByPassword(loginPhone, et_password.text.toString())
            }
        }
        forgotPasswordTextView.setOnClickListener {
            tracker(AppEvent.retrievePasswordClick)
            Utils.goTo(requireContext(), ResetPasswordActivity::class.java)
        }
        // 用户协议部分
        initKCSecretArea(kc_secret_rule_ll) {
            checkLoginButtonState()
        }
        // Long press is turned off on the password field, so no long-press menu opens there.
        et_password.isLongClickable = false
    }

    // Tags the event with the host's page info. The host must be a LoginActivity for this cast to
    // succeed.
    private fun tracker(loginResult: AppEvent, data: HashMap<String, String>? = null) {
        Tracker.tracker(
            (activity as LoginActivity).pageInfo(),
            loginResult,
            data
        )
    }


    // Hides the password row and the forgot-password link, and labels the switch for changing to
    // password login.
    override fun initSmsCodeView() {
        super.initSmsCodeView()
        tv_switch.text = resources.getString(R.string.acty_login_switch_password)
        setViewVisibleOrGone(rl_password, false)
        setViewVisibleOrGone(forgotPasswordTextView, false)
    }

    // Hides the SMS-code row, shows the forgot-password link, and labels the switch for changing
    // back to phone login.
    override fun initPasswordView() {
        super.initPasswordView()
        tv_switch.text = resources.getString(R.string.acty_login_switch_phone)
        setViewVisibleOrGone(rl_smsCode, false)
        setViewVisibleOrGone(forgotPasswordTextView, true)
    }

    private fun observeData() {
        // Each mode change, including the first forced one, swaps the visible fields. It then
        // re-checks the button, because the required field has changed.
        viewModel.switchPageLiveData.observe(this, Observer<Boolean> {
            if (it) {
                initSmsCodeView()
            } else {
                initPasswordView()
            }
            checkLoginButtonState()
        })
        // 发送短信
        viewModel.sendSmsCodeResultLiveData.observe(this, Observer<Boolean> {
            // Null and false are ignored; only a confirmed send starts the resend countdown.
            if (it != null) {
                if (it) {
                    // 发送成功
                    startCountDown()
                }
            }
        })
    }


    private fun checkAll(): Boolean {
        // The checks short-circuit from left to right, so the network is checked only after the
        // inputs pass.
        return checkPhone() && (if (viewModel.switchPageLiveData.value != false) checkSmsCode() else checkPassword()) && checkNet()
    }

    companion object {
        /**
         * Lives in the companion so other screens can wire the same agreement block. The checkbox
         * lookup is null-safe, while the two text views are passed straight to
         * UserAgreementActivity.
         */
        fun initKCSecretArea(parentView: View, callBack: (() -> Unit)? = null) {
            parentView.findViewById<CheckBox>(R.id.login_secret_rule_cb)?.setOnCheckedChangeListener { _, _ ->
                callBack?.invoke()
            }
            UserAgreementActivity.initUserServiceTextView(parentView.findViewById(R.id.user_agreement_tv))
            UserAgreementActivity.initUserPrivateTextView(parentView.findViewById(R.id.user_private_tv))
        }

    }

}
