/*
 * Lets the user edit their nickname in a bottom dialog. The field starts with the view model's
 * default name, and a text watcher enables the submit button only while the field is non-empty.
 * Submit checks the length and the characters before calling updateNickName. Only a true result
 * from the returned LiveData stores the trimmed name under login_nickname, passes it to action and
 * closes the dialog.
 */
package com.zenletia.galtabex.profile.dialog

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.galtabex.library.base.kc.ToastUtils
import com.zenletia.common.setTextColorRes
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.nickname.RenameNickNameViewModel
import com.zenletia.galtabex.utils.CheckUtils
import com.zenletia.galtabex.utils.SpUtils

/**
 * 修改昵称
 */
class NickNameDialog(val activity: ComponentActivity, val action: ((nickName: String) -> Unit)) : ProfileBaseDialog(activity) {

    override val layout = R.layout.acty_rename_nickname_layout

    /**
     * Scoped to the activity, so this is the RenameNickNameViewModel instance that the activity
     * holds.
     */
    internal val reViewModel: RenameNickNameViewModel by lazy {
        return@lazy ViewModelProvider(activity).get(RenameNickNameViewModel::class.java)
    }

    override fun show() {
        super.show()
        // The default text is set before the watcher is attached, so this first value does not run
        // afterTextChanged. The submit button keeps the look its layout gives it until the first
        // edit.
        findViewById<EditText>(R.id.rename_nickname).setText(reViewModel.defaultNickName)
        findViewById<EditText>(R.id.rename_nickname).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                if (findViewById<EditText>(R.id.rename_nickname).length() > 0) {
                    findViewById<TextView>(R.id.rename_submit).isEnabled = true
                    findViewById<TextView>(R.id.rename_submit).setTextColorRes(R.color.black)
                    findViewById<TextView>(R.id.rename_submit).setBackgroundResource(R.drawable.register_commit_btn_click_bg)
                } else {
                    findViewById<TextView>(R.id.rename_submit).isEnabled = false
                    findViewById<TextView>(R.id.rename_submit).setTextColorRes(R.color.black_40_percent)
                    findViewById<TextView>(R.id.rename_submit).setBackgroundResource(R.drawable.register_commit_btn_unclick_bg)
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            if (isShowing) {
                dismiss()
            }
        }
        findViewById<TextView>(R.id.rename_submit).setOnClickListener {
            // The limit is checked on the untrimmed text, so eleven characters that include
            // leading or trailing spaces are rejected here even though the trimmed name would fit.
            if (findViewById<EditText>(R.id.rename_nickname).length() > 10) {
                ToastUtils.show(msg = "昵称最长为10个字符")
            } else if (!CheckUtils.checkNickName(findViewById<EditText>(R.id.rename_nickname))) {
                ToastUtils.show(msg = "昵称只能包括汉字、英文字母和数字")
            } else {
                var nickNameN = findViewById<EditText>(R.id.rename_nickname).text.toString().trim()
                reViewModel.updateNickName(nickNameN).observe(activity, object : Observer<Boolean?> {
                    override fun onChanged(t: Boolean?) {
                        // A false or null result does nothing, which leaves the dialog open with
                        // no message.
                        if (t == true) {
                            SpUtils.save("login_nickname", nickNameN)
                            action(nickNameN)
                            if (isShowing) {
                                dismiss()
                            }
                        }
                    }
                })
            }
        }
    }
}
