/*
 * Collects a phone number, an SMS code, a new password and its repetition, and sends them to the
 * view model's resetPassword. Enabling the button uses the lighter *Str checks. These rerun
 * whenever the repeat field changes. Clicking runs the stricter check* chain, including the
 * equality of the two passwords and the network check. Requesting an SMS code also goes through
 * the view model, and only a true result starts the countdown.
 */
package com.zenletia.galtabex.account.login.reset

import android.os.Bundle
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.common.addTextChangedListener
import com.zenletia.common.visibleElseInvisible
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.login.AccountGaltaBexFragment
import com.zenletia.galtabex.common.getDp
import kotlinx.android.synthetic.main.frag_reset_layout.*

class ResetPasswordFragment : AccountGaltaBexFragment<ResetPasswordViewModel>() {
    override fun createViewModel(): ResetPasswordViewModel =
        createFragmentActivityViewModel(ResetPasswordViewModel::class.java)

    override fun getContentId(): Int = R.layout.frag_reset_layout


    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        showContentPage()
        initView()
        // Null and false results are both ignored; only true calls startCountDown.
        viewModel.sendSmsCodeResultLiveData.observe(this) {
            if (it == null) return@observe
            when (it) {
                true -> {
                    startCountDown()
                }
            }
        }

    }

    private fun initView() {
        initSmsCodeView()
        initPasswordView()
        rl_smsCode.setBackgroundResource(R.color.white)
        rl_password.setBackgroundResource(R.color.white)
        line_sms_bottom.setViewVisibleOrGone(true)
        line_password_bottom.setViewVisibleOrGone(true)


        loginButton.setOnClickListener {
            // The click does nothing unless every check in checkAll passes.
            if (!checkAll()) return@setOnClickListener
            val phoneNumber = getPhoneStr()
            val password = et_password.text.toString()
            val smsCode = smsCodeEditText.text.toString()
            // The view model packs these values into LoginParams, and the outcome comes back
            // through resetPasswordResultLiveData.
            viewModel.resetPassword(phoneNumber, password, smsCode)
        }
        et_reset.addTextChangedListener { ref_str ->
            iv_clearReset.visibleElseInvisible(ref_str.isNotEmpty() && et_reset.hasFocus())
            // Clears any mismatch message left by checkReset as soon as the repeat field is
            // edited.
            tv_resetDesc.text = ""
            //因为密码框的变化会实时掉到这里, 做简单checkout
            checkLoginButtonState()
        }
        iv_clearReset.setOnClickListener { et_reset.setText(null) }


        addHideEditTextEvent(et_reset)

        // Computes y = dialogViewTop + 80f.getDp() - selfDialogY. For example, with a top of 500,
        // getDp giving 240 and selfDialogY of 600, y is 140 and the view scrolls there. With
        // selfDialogY of 800, y is -60 and nothing scrolls.
        et_password.setScrollCallback { selfDialogY, dialogViewTop ->
            val y = dialogViewTop + 80f.getDp() - selfDialogY
            if (y > 0) {
                // scrollY is set to the absolute offset rather than added to the current scroll.
                slv.scrollY = y.toInt()
            }}
        et_reset.setScrollCallback { selfDialogY, dialogViewTop ->
            val y = dialogViewTop + 80f.getDp() - selfDialogY
            if (y > 0) {
                slv.scrollY = y.toInt()
            }
        }
        et_reset.isLongClickable = false
        et_password.isLongClickable = false
    }


    override fun sendSmsCodeCallback(code: String) {
        // The phone number comes from getPhoneStr, not from the callback argument.
        viewModel.sendSmsCode(getPhoneStr())
    }

    override fun checkLoginButtonState() {
        // The button stays disabled until all four *Str checks pass.
        loginButton.isEnabled = checkPhoneStr() &&
                checkSmsCodeStr() &&
                checkPasswordStr() &&
                checkResetStr()
    }

    private fun checkReset(): Boolean {
        // The texts must match exactly, so "abc123" against "abc12" fails. On a mismatch it shows
        // the message and moves focus to the repeat field.
        if (et_password.text.toString() != et_reset.text.toString()) {
            tv_resetDesc.text = "密码输入不一致,请重新输入"
            et_reset.requestFocus() //重新输入的时候即重置焦点
            return false
        }
        return true
    }

    private fun checkResetStr(): Boolean {
        // Only checks that the field is non-empty; whether the two passwords match is checked on
        // click by checkReset.
        return et_reset.text.toString().isNotEmpty()
    }

    private fun checkAll(): Boolean {
        // The checks short-circuit left to right, so checkNet runs only after every input check
        // has passed.
        return checkPhone() && checkSmsCode() && checkPassword() && checkReset() && checkNet()
    }


}
