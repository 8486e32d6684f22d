/*
 * Collects the phone number and SMS code for registration and reuses the input checks from
 * AccountGaltaBexFragment. A click on the button checks the input, the network and the agreement
 * checkbox, then calls RegisterViewModel.register; RegisterActivity watches the result of that
 * call. When the SMS send result is true, the code countdown starts.
 */
package com.zenletia.galtabex.account.login.register

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.galtabex.library.base.kc.showError
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.login.AccountGaltaBexFragment
import com.zenletia.galtabex.account.login.LoginFragment
import com.zenletia.galtabex.utils.SpUtils

class RegisterFragment : AccountGaltaBexFragment<RegisterViewModel>() {
    override fun createViewModel(): RegisterViewModel = createFragmentActivityViewModel(RegisterViewModel::class.java)

    override fun getContentId(): Int = R.layout.frag_register_layout

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)

        this.showContentPage()

        initSmsCodeView()

        // Fills the phone field with the number saved in SpUtils, so a returning user need not
        // type it again.
        requireView().findViewById<EditText>(R.id.phoneNumberEditText).setText(SpUtils.getPhone())

        requireView().findViewById<Button>(R.id.loginButton).setOnClickListener(View.OnClickListener {
            // checkAll runs phone, then SMS code, then network, and stops at the first failure.
            // The agreement checkbox is checked only after all three pass.
            if (!checkAll())
                return@OnClickListener

            val isAgreeKcProtocol = requireView().findViewById<CheckBox>(R.id.login_secret_rule_cb).isChecked
            if (!isAgreeKcProtocol) {
                requireActivity().showError("请同意用户服务协议和隐私政策")
                return@OnClickListener
            }

            val phoneNumber = getPhoneStr()
            val smsCode = requireView().findViewById<EditText>(R.id.smsCodeEditText).text.toString()
            viewModel.register(phoneNumber, smsCode)
        })

        viewModel.sendSmsCodeResultLiveData.observe(this@RegisterFragment, Observer {
            it ?: return@Observer
            // Only true starts the countdown; false and null do nothing here.
            if (it) {
                startCountDown()
            }
        })


        LoginFragment.initKCSecretArea(requireView().findViewById<LinearLayout>(R.id.kc_secret_rule_ll)) {
            checkLoginButtonState()
        }
    }

    override fun checkLoginButtonState() {
        // The button is enabled only when both the phone string and the SMS code string pass their
        // checks. The agreement checkbox is not checked here; the click handler enforces it.
        requireView().findViewById<Button>(R.id.loginButton).isEnabled = checkPhoneStr() && checkSmsCodeStr()
    }

    override fun sendSmsCodeCallback(code: String) {
        // Passes the received value on unchanged, and sendSmsCode uses it as the phone number to
        // send the code to.
        viewModel.sendSmsCode(code)
    }

    private fun checkAll(): Boolean = checkPhone() && checkSmsCode() && checkNet()
}
