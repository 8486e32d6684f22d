/*
 * Formats a phone number field into groups of 3, 4 and 4 digits, shows optional SMS code and
 * password sections, and runs a countdown on the SMS code button; subclasses decide when login is
 * allowed and how a code is sent. delayInit wires up only the phone field, so the SMS code and
 * password sections work only after initSmsCodeView or initPasswordView is called. Every edit in
 * any of the three fields ends in checkLoginButtonState. phoneChar holds the formatted phone text
 * that getPhoneStr reads, and isCountDownIng stops typing from changing the SMS button while a
 * countdown runs.
 */
package com.zenletia.galtabex.account.login

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.galtabex.library.base.kc.ui.AbsFragment
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.kc.keyborad.SecurityEditText
import com.zenletia.common.addTextChangedListener
import com.zenletia.common.orElse
import com.zenletia.common.utils.NetUtils
import com.zenletia.common.visibleElseInvisible
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.LifecycleHandler
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.utils.CheckUtils
import com.zenletia.galtabex.utils.KeyBoardUtils

abstract class AccountGaltaBexFragment<V : BaseViewModel> : AbsFragment<V>() {

    /**
     * Set by startCountDown and cleared when the countdown reaches zero; while it is true,
     * updateSmsCodeBt returns at once, so typing cannot re-enable the button or overwrite its
     * countdown label.
     */
    var isCountDownIng = false
    /**
     * Last formatted text written to the field; onTextChanged returns early when the incoming text
     * equals it, so writing the formatted text back through kcText does not format it again.
     */
    var phoneChar = ""
    private val mHandler = LifecycleHandler(lifecycle)
    /**
     * Leaves the SMS button disabled with an empty label until the phone field has text.
     */
    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        initPhoneNumberEditText()
        updateSmsCodeBt()
        requireView().findViewById<EditText>(R.id.phoneNumberEditText).requestFocus()
    }


    private fun initPhoneNumberEditText() {
        requireView().findViewById<EditText>(R.id.phoneNumberEditText)
            .addTextChangedListener(phoneNumberWatcher)
        // Hides the clear icon when the field loses focus; afterTextChanged handles the same rule
        // on edits.
        requireView().findViewById<EditText>(R.id.phoneNumberEditText).setOnFocusChangeListener { _, hasFocus ->
            requireView().findViewById<ImageView>(R.id.clearPhoneNumberImageView).visibleElseInvisible(hasFocus && getPhoneStr().isNotEmpty())
        }
        requireView().findViewById<ImageView>(R.id.clearPhoneNumberImageView).setOnClickListener {
            // Clearing goes through phoneNumberWatcher, so afterTextChanged then disables the SMS
            // button and hides this icon.
            requireView().findViewById<EditText>(R.id.phoneNumberEditText).setText(null)
        }
        addHideEditTextEvent(requireView().findViewById<EditText>(R.id.phoneNumberEditText))
    }

    private val phoneNumberWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            charSequence?.let {
                if (phoneChar == charSequence.toString()) return
                // Reformat the digits as "xxx xxxx xxxx"
                val phoneStr = charSequence.filter { c -> c != ' ' }
                // Spaces are removed first, so the groups are rebuilt from digits alone: 11 digits
                // "13812345678" become "138 1234 5678". Three digits "138" become "138 ", with a
                // trailing space.
                val stringBuilder = StringBuilder(phoneStr)
                if (stringBuilder.length > 2) {
                    stringBuilder.insert(3, ' ')
                }
                // Tested after the first insert, so this fires from seven digits on and puts the
                // space after the seventh digit, at index 8.
                if (stringBuilder.length > 7) {
                    stringBuilder.insert(8, ' ')
                }
                phoneChar = stringBuilder.toString()
                requireView().findViewById<EditText>(R.id.phoneNumberEditText).kcText(phoneChar)
                try {
                    // Move the cursor past an inserted separator when typing
                    var index = if (before == 0 && count > 1) {
                        val digits = it.subSequence(0, start + count).count { c -> c != ' ' }
                        digits + (if (digits > 3) 1 else 0) + (if (digits > 7) 1 else 0)
                    } else if (before == 0) {
                        if (start == 2 || start == 3) {
                            start + 2
                        } else if (start == 7 || start == 8) {
                            start + 2
                        } else {
                            start + 1
                        }
                    } else {
                        start
                    }
                    // Clamped because setSelection rejects positions past the end of the text; the
                    // catch below discards any exception it still throws.
                    if (index > phoneChar.length) {
                        index = phoneChar.length
                    }
                    requireView().findViewById<EditText>(R.id.phoneNumberEditText).setSelection(index)
                } catch (e: Exception) {

                }
            }
        }

        override fun afterTextChanged(s: Editable?) {
            // The SMS button is enabled whenever the field is not empty. The number is only
            // checked for validity when the button is clicked.
            val phoneNumber = s.orElse("").toString()
            requireView().findViewById<TextView>(R.id.tv_topDesc).text = ""
            requireView().findViewById<ImageView>(R.id.clearPhoneNumberImageView).visibleElseInvisible(phoneNumber.isNotEmpty() && requireView().findViewById<EditText>(R.id.phoneNumberEditText).hasFocus())
            updateSmsCodeBt(phoneNumber.isNotEmpty())
            checkLoginButtonState()
        }
    }

    open fun initSmsCodeView() {
        requireView().findViewById<RelativeLayout>(R.id.rl_smsCode).setViewVisibleOrGone(true)
        requireView().findViewById<TextView>(R.id.tv_smCodeBt).setOnClickListener {
            // checkPhone shows an error and focuses the field; checkNet fails silently. Because &&
            // short-circuits, the network is not checked when the phone number is invalid. The
            // callback gets the digits without spaces.
            if (checkPhone() && checkNet()) {
                sendSmsCodeCallback(getPhoneStr())
            }
        }
        requireView().findViewById<EditText>(R.id.smsCodeEditText).addTextChangedListener {
            requireView().findViewById<TextView>(R.id.tv_bottomDesc).text = ""
            checkLoginButtonState()
        }
    }

    open fun initPasswordView() {
        requireView().findViewById<RelativeLayout>(R.id.rl_password).setViewVisibleOrGone(true)
        requireView().findViewById<CheckBox>(R.id.cb_clearPassword).setOnCheckedChangeListener { _, isChecked ->
            requireView().findViewById<SecurityEditText>(R.id.et_password).setInputType(if (isChecked) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            // Keeps the cursor at the end of the text after the input type changes between hidden
            // and visible.
            requireView().findViewById<SecurityEditText>(R.id.et_password).text?.length?.let {
                requireView().findViewById<SecurityEditText>(R.id.et_password).setSelection(it)
            }
        }
        requireView().findViewById<SecurityEditText>(R.id.et_password).addTextChangedListener {
            requireView().findViewById<ImageView>(R.id.iv_clearPassword).visibleElseInvisible(it.isNotEmpty() && requireView().findViewById<SecurityEditText>(R.id.et_password).hasFocus())
            requireView().findViewById<TextView>(R.id.tv_passwordDesc).text = ""
            checkLoginButtonState()
        }
        requireView().findViewById<ImageView>(R.id.iv_clearPassword).setOnClickListener {
            requireView().findViewById<SecurityEditText>(R.id.et_password).setText(null)
        }
        addHideEditTextEvent(requireView().findViewById<SecurityEditText>(R.id.et_password))
    }

    /**
     * When disabled, the label is emptied rather than kept.
     */
    private fun updateSmsCodeBt(isEnable: Boolean = false) {
        if (isCountDownIng) return
        requireView().findViewById<TextView>(R.id.tv_smCodeBt).apply { isEnabled = isEnable }
        requireView().findViewById<TextView>(R.id.tv_smCodeBt).kcText(if (isEnable) resources.getString(R.string.acty_register_verify_code_request_txt) else "")
    }

    fun startCountDown() {
        // Must run before the flag is set, because updateSmsCodeBt returns early once
        // isCountDownIng is true and the button would stay enabled.
        updateSmsCodeBt(false)
        isCountDownIng = true

        // tv_bottomDesc is shared with the red error from checkSmsCode, so its color is reset
        // here.
        requireView().findViewById<TextView>(R.id.tv_bottomDesc).setTextColor(requireContext().getColorCompat(R.color.black_323232))
        requireView().findViewById<TextView>(R.id.tv_bottomDesc).text = resources.getString(R.string.login_sms_code_request_success)
        // The callback receives the remaining count. At zero or below, the flag is cleared before
        // updateSmsCodeBt(true), so the button is re-enabled whatever the field holds.
        mHandler.countDown(60) {
            if (it <= 0) {
                requireView().findViewById<TextView>(R.id.tv_bottomDesc).text = ""
                isCountDownIng = false
                updateSmsCodeBt(true)
            } else {
                requireView().findViewById<TextView>(R.id.tv_smCodeBt).text = "${it}s后重发"
            }
        }
    }

    fun checkPhone(): Boolean {
        // Validates the digits without spaces. The tip in tv_topDesc stays until the next phone
        // edit, when afterTextChanged clears it.
        if (!CheckUtils.checkPhoneNumber(getPhoneStr())) {
            requireView().findViewById<TextView>(R.id.tv_topDesc).text = resources.getString(R.string.error_phone_number_tip)
            requireView().findViewById<EditText>(R.id.phoneNumberEditText).requestFocus()
            return false
        }
        return true
    }

    fun checkPassword(): Boolean {
        // The password text listener clears tv_passwordDesc on the next edit.
        if (!CheckUtils.checkPassword(requireView().findViewById<SecurityEditText>(R.id.et_password))) {
            requireView().findViewById<TextView>(R.id.tv_passwordDesc).text = resources.getString(R.string.error_password_tip)
            requireView().findViewById<SecurityEditText>(R.id.et_password).requestFocus()
            return false
        }
        return true
    }

    fun checkSmsCode(): Boolean {
        if (!CheckUtils.checkVerifyCode(requireView().findViewById<EditText>(R.id.smsCodeEditText))) {
            requireView().findViewById<TextView>(R.id.tv_bottomDesc).text = resources.getString(R.string.error_verity_fail)
            requireView().findViewById<TextView>(R.id.tv_bottomDesc).setTextColor(requireContext().getColorCompat(R.color.red_FF4C4C))
            requireView().findViewById<EditText>(R.id.smsCodeEditText).requestFocus()
            return false
        }
        return true
    }

    fun addHideEditTextEvent(editText: EditText) {
        editText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView?, action: Int, keyEvent: KeyEvent?): Boolean {
                // Closes the keyboard only for IME_NULL. Returning false lets the editor's default
                // handling continue.
                if (action == EditorInfo.IME_NULL) {
                    KeyBoardUtils.closeKeybord(activity)
                }
                return false
            }
        })
    }

    /**
     * This check and the two below it test only for non-empty text, without the CheckUtils rules
     * used by checkPhone, checkPassword and checkSmsCode.
     */
    fun checkPhoneStr(): Boolean {
        return getPhoneStr().isNotEmpty()
    }

    fun checkPasswordStr(): Boolean {
        return requireView().findViewById<SecurityEditText>(R.id.et_password).text.toString().isNotEmpty()
    }

    fun checkSmsCodeStr(): Boolean {
        return requireView().findViewById<EditText>(R.id.smsCodeEditText).text.toString().isNotEmpty()
    }

    fun checkNet(): Boolean {
        return NetUtils.isNetEnable(requireContext())
    }

    /**
     * Called after every edit to the phone, SMS code or password field.
     */
    abstract fun checkLoginButtonState(): Unit
    /**
     * Receives the phone digits without spaces, despite the parameter name.
     */
    abstract fun sendSmsCodeCallback(code: String): Unit

    fun getPhoneStr(): String {
        // Reads phoneChar rather than the field, so it reflects the text last formatted by
        // phoneNumberWatcher.
        return phoneChar.filter { it != ' ' }
    }
}
