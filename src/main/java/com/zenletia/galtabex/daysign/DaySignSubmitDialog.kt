/*
 * Shows a full-screen dialog where the user writes a note for today's day sign and submits it
 * through the fragment's viewModel. onCreate fills the target and time labels, wires close, submit
 * and a character counter, opens the keyboard and records a show event. A successful submit raises
 * the fragment's total check-in count, dismisses the dialog and asks the fragment for the share
 * dialog. Every dismissal is forwarded to the listener set through setDismissListener.
 */
package com.zenletia.galtabex.daysign

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer

import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.ToastUtils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.formatTimePatten
import com.zenletia.galtabex.common.text.isBold
import com.zenletia.galtabex.daysign.bean.DaySignInfoEntity
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.utils.KeyBoardUtils

/**
 * The fragment's activity must implement PageInfoInterface, because each tracking call casts it to
 * that type.
 */
class DaySignSubmitDialog(var fragment: DaySignMainFragment, private val currentData: DaySignInfoEntity) :
    Dialog(fragment.activity, R.style.NO_TITLE_DIALOG) {
    private var disMissListener: DialogInterface.OnDismissListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.daysign_submit_dialog_layout)
        initView()
        initEvent()
        KeyBoardUtils.openKeybord(findViewById<EditText>(R.id.edit_text))
        Tracker.onStart(fragment.activity as PageInfoInterface, AppEvent.punchInWindowShow)
    }

    override fun dismiss() {
        // Calling the listener here means both close and a successful submit notify it.
        super.dismiss()
        disMissListener?.onDismiss(this)
    }

    fun setDismissListener(listener: DialogInterface.OnDismissListener?) {
        disMissListener = listener
    }

    private fun initEvent() {
        findViewById<LinearLayout>(R.id.close).setOnClickListener {
            dismiss()
            Tracker.tracker(
                (fragment.activity as PageInfoInterface).pageInfo(),
                AppEvent.closePunchInWindowClick
            )
        }
        findViewById<TextView>(R.id.submit).apply {
            isBold()
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // The button stays disabled while the request is pending, so repeated taps
                    // cannot submit twice; only an ERROR state enables it again.
                    view?.isEnabled = false
                    fragment.viewModel.submitDaySign(
                        content = this@DaySignSubmitDialog.findViewById<EditText>(R.id.edit_text).text.toString()
                    ).observe(fragment, Observer<DataWrap<String>> {
                        // Any state other than ERROR is handled as success: the message is shown,
                        // the count rises by one, the dialog closes and the share dialog opens.
                        if (it.state == PageLiveData.ERROR) {
                            view?.isEnabled = true
                            return@Observer
                        }
                        ToastUtils.show(msg = it.data)
                        fragment.currentData.checkInInfo.totalCheckInDay++
                        dismiss()
                        fragment.showShareDialog()
                    })
                    // Sent at click time, before any result, so count is the value before the
                    // observer's increment.
                    Tracker.tracker(
                        (fragment.activity as PageInfoInterface).pageInfo(), AppEvent.submitBtnClick,
                        mapOf(
                            "content" to currentData.checkInInfo.studyTarget,
                            "count" to "${currentData.checkInInfo.totalCheckInDay}"
                        )
                    )
                }
            })
        }

        findViewById<EditText>(R.id.edit_text).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                if (editable.length > 300) {
                    findViewById<TextView>(R.id.edit_lenght).text = "0/300"
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Shows how many of 300 characters remain, e.g. 120 typed gives 180/300. Above 300 it
            // stays at 0/300, and the text itself is not cut.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val word = findViewById<EditText>(R.id.edit_text).text.toString()
                if (word.length > 300) {
                    findViewById<TextView>(R.id.edit_lenght).text = "0/300"
                } else {
                    findViewById<TextView>(R.id.edit_lenght).text = "${300 - word.length}/300"
                }
            }
        })

    }

    private fun initView() {
        findViewById<TextView>(R.id.stady_text).text =
            "#${currentData.checkInInfo.studyTarget}"
        // The time is read once in initView and does not update while the dialog stays open.
        formatTimePatten(System.currentTimeMillis(), "yyyy.MM.dd / HH:mm:ss").let {
            findViewById<TextView>(R.id.current_time_text).text = it
        }
    }

    /**
     * Sizing is set before super.show() so the dialog fills the window from its first display.
     */
    override fun show() {
        window?.run {
            decorView.setPadding(0, 0, 0, 0)
            val layoutParams = attributes

            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            attributes = layoutParams
        }
        super.show()
    }

}
