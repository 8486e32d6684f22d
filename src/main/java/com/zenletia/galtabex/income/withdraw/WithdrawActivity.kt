/*
 * Lets the user enter an amount and apply to withdraw from their available cash, and reports the
 * outcome in a dialog. onCreate takes the available amount from the launching intent and gives it
 * to WithdrawViewModel. It then wires the input and buttons, registers observers and asks the view
 * model to load its config. Typed text goes to handleInput, and the view model's LiveData drives
 * the button's enabled state and the notice texts. Submitting shows a loading dialog and calls
 * withdraw, and the WithdrawState that comes back chooses a success, bind-WeChat or error dialog.
 * mDialog tracks the current dialog so dismissDialogs can close it together with the loading
 * dialog.
 */
package com.zenletia.galtabex.income.withdraw

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.DialogUtils
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.zenletia.common.addTextChangedListener
import com.zenletia.common.orElse
import com.zenletia.galtabex.R
import com.zenletia.galtabex.accountSetting.BindWechatDialog
import com.zenletia.galtabex.common.dialog.KcSingleButtonDialog
import com.zenletia.galtabex.common.ui.widget.dialog.CommonConfirmTipDialog
import com.zenletia.galtabex.feedback.router.FeedBackRouter
import com.zenletia.galtabex.income.withdraw.model.WithdrawState
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.model.PageInfo
import com.zenletia.galtabex.utils.KCPriceUtils
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class WithdrawActivity : AbsGaltaBexActivity<WithdrawViewModel>(), PageInfoInterface {
    private val pageInfo = PageInfo("withdrawPage", "提现")

    override fun pageInfo(): PageInfo {
        return pageInfo
    }

    /**
     * Lazy alias of viewModel; it is first read in onCreate after super.onCreate has run.
     */
    private val withdrawViewModel by lazy { viewModel }
    override fun getContentId(): Int = R.layout.income_withdraw_activity

    override fun getTitleStr(): String = "提现"

    override fun getViewModelClazz(): Class<WithdrawViewModel> =
        WithdrawViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // orElse supplies "0" when the intent or its "extra" string is missing.
        val availableCash: String = intent?.getStringExtra("extra").orElse("0")
        withdrawViewModel.updateAvailableCash(availableCash)
        // Two decimals with US symbols, so 12.5 shows as "12.50" with a dot on any device locale;
        // the withdraw-all handler parses this text back with toBigDecimal, which needs the dot.
        findViewById<TextView>(R.id.availableCashTextView).text =
            DecimalFormat("0.00", DecimalFormatSymbols(Locale.US)).format(withdrawViewModel.availableCash)

        initViewEvent()
        observerData()

        withdrawViewModel.loadConfig()
    }

    /**
     * Labels the title bar's text button and returns its click action, which logs the click and
     * opens the contact-us feedback screen.
     */
    override fun createTxtListener(txtText: TextView): View.OnClickListener? {
        txtText.text = "联系客服"
        return View.OnClickListener {
            Tracker.tracker(pageInfo, AppEvent.connectServerClick, null)
            FeedBackRouter.feedBackRouter.launchConnectWe(this)
        }
    }

    private fun initViewEvent() {
        // setText in the withdraw-all handler also fires this listener, so a filled-in full amount
        // passes through the same handleInput checks as typed text.
        findViewById<EditText>(R.id.editText).addTextChangedListener {
            withdrawViewModel.handleInput(it)
        }

        findViewById<TextView>(R.id.withdrawAllTextView).setOnClickListener {
            Tracker.tracker(pageInfo, AppEvent.allWithdrawClick, null)
            // The displayed amount is copied into the input. compareTo is used because
            // BigDecimal("0.00").equals(ZERO) is false by scale, while compareTo returns 0.
            val s = findViewById<TextView>(R.id.availableCashTextView).text.toString()
            findViewById<EditText>(R.id.editText).setText(s, TextView.BufferType.NORMAL)
            // A zero amount is selected entirely so typing replaces it
            if (s.toBigDecimal().compareTo(BigDecimal.ZERO) == 0) {
                findViewById<EditText>(R.id.editText).setSelection(0, findViewById<EditText>(R.id.editText).text.length)
            } else {
                findViewById<EditText>(R.id.editText).setSelection(findViewById<EditText>(R.id.editText).text.length)
            }
        }

        findViewById<Button>(R.id.withdrawButton).setOnClickListener {
            val s = findViewById<EditText>(R.id.editText).text.toString()
            // The amount is logged in cents before the empty check, so an empty submission is
            // still tracked.
            Tracker.tracker(
                pageInfo,
                AppEvent.applyWithdrawClick,
                hashMapOf("count" to KCPriceUtils.formatYuan2Cent(s))
            )
            // An empty input disables the button and sends no request.
            if (s.isEmpty()) {
                findViewById<Button>(R.id.withdrawButton).isEnabled = false
                return@setOnClickListener
            }
            // This loading dialog is closed by dismissDialogs when withdrawStateLiveData next
            // emits, or in onStop.
            showKCLoadingDialog()
            withdrawViewModel.withdraw(s)
        }
    }

    /**
     * Holds the result dialog shown most recently; each show replaces it, and dismissDialogs
     * closes it.
     */
    private var mDialog: Dialog? = null
    private fun observerData() {
        withdrawViewModel.withdrawButtonStateLiveData.observe(this, Observer {
            // A null value leaves the button's enabled state unchanged.
            it ?: return@Observer
            findViewById<Button>(R.id.withdrawButton).isEnabled = it
        })

        withdrawViewModel.noticeHintText.observe(this, Observer {
            // Hint and text share noticeTextView, so this hint is visible only while the error
            // text below is empty.
            findViewById<TextView>(R.id.noticeTextView).hint = it
        })

        withdrawViewModel.errorNoticeText.observe(this, Observer {
            findViewById<TextView>(R.id.noticeTextView).text = it
        })

        withdrawViewModel.withDrawDayLiveData.observe(this, Observer {
            findViewById<TextView>(R.id.textView48).text = it
        })

        withdrawViewModel.withdrawStateLiveData.observe(this, Observer {
            // Runs before the null check, so even a null or unhandled state closes the loading
            // dialog and any earlier result dialog.
            dismissDialogs()
            when (it ?: return@Observer) {
                WithdrawState.SUCCESS -> {
                    showSuccessDialog()
                }
                WithdrawState.UNBIND -> {
                    showBindDialog()
                }
                WithdrawState.SYSTEM_ERROR -> {
                    showErrorDialog()
                }
                else -> {
                }
            }
        })
    }

    private fun dismissDialogs() {
        DialogUtils.dismissLoadingDialog()
        mDialog?.dismiss()
    }

    private fun showSuccessDialog() {
        // RESULT_OK is set before the dialog appears, so the caller sees success even if the user
        // leaves without tapping the button.
        setResult(Activity.RESULT_OK)
        mDialog = KcSingleButtonDialog(
            this,
            R.drawable.img_pay_success,
            "提现申请成功",
            "完成",
            {
                finish()
            },
            "正在处理你的申请，预计${viewModel.cashDay}天内完成，可在提现记录中查看状态"
        )
        mDialog?.show()
    }

    private fun showErrorDialog() {
        mDialog = KcSingleButtonDialog(
            this,
            R.drawable.ic_toast_warning_red,
            viewModel.errorDialogMsg,
            "完成"
        )
        mDialog?.show()
    }

    private fun showBindDialog() {
        val commonConfirmTipDialog = CommonConfirmTipDialog(this)
        mDialog = commonConfirmTipDialog
        commonConfirmTipDialog.show()
        commonConfirmTipDialog.setContent("请您绑定微信账号后申请提现，否\n则提现将无法存入您的微信钱包")
        commonConfirmTipDialog.setCancleTxt(R.color.dialog_cancle_bule, R.string.cancel)
        commonConfirmTipDialog.setConfirmTxt(R.color.dialog_cancle_bule, R.string.go_to_bind)
        // Confirm closes this dialog and opens the WeChat binding dialog; cancel adds no action of
        // its own.
        commonConfirmTipDialog.setClickListener(object : CommonConfirmTipDialog.OnDialogClickListener {
            override fun confirmClick() {
                commonConfirmTipDialog.dismiss()
                BindWechatDialog(this@WithdrawActivity).show()
            }

            override fun cancleClick() {

            }
        })
    }


    override fun onStart() {
        super.onStart()
        Tracker.onStart(this, AppEvent.withdrawPageview)
    }

    override fun onStop() {
        super.onStop()
        // Closing the dialogs here means no loading or result dialog is still showing when the
        // screen returns.
        dismissDialogs()
        Tracker.onStop(this, AppEvent.withdrawPageview)
    }
}
