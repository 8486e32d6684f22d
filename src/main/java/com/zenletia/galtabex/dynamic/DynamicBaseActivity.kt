/*
 * Base screen for dynamic pages that wires a toolbar "more" dialog and a comment box whose send
 * button follows the soft keyboard. Keyboard show and hide events and text edits all lead into
 * checkKeyboard, which reports one of three states to the subclass's sendButtonState. Subclasses
 * also supply the dialog's delete label and type and the reply, delete and report actions. The
 * layout must contain et_comment and tv_commentHint, and data must be set before the dialog can
 * open.
 */
package com.zenletia.galtabex.dynamic

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.setImageRes
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.common.addTextChangedListener
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.dynamic.comment.SoftKeyBoardListener
import com.zenletia.galtabex.dynamic.send.DynamicDialog
import com.zenletia.galtabex.utils.KeyBoardUtils

abstract class DynamicBaseActivity<V : BaseViewModel> : AbsGaltaBexActivity<V>() {

    var data: DynamicEntity? = null

    val moreDialog: DynamicDialog by lazy {
        DynamicDialog(this)
    }

    override fun createTxtListener(txtText: TextView): View.OnClickListener {
        txtText.text = ""
        txtText.setImageRes(resId = R.drawable.icon_dynamic_toolbar_more)
        // A tap does nothing while the dialog is already showing or while data is still null.
        return View.OnClickListener {
            if (!moreDialog.isShowing) {
                data?.let { data ->
                    moreDialog.show(data, getDeleteName(), getType()) {
                        when (it) {
                            DynamicDialog.DYNAMIC_ON_CLICK_REPLY -> reply()
                            DynamicDialog.DYNAMIC_ON_CLICK_DELETE -> {
                                // The id is read from the current data at click time, and a null
                                // id skips the delete.
                                this@DynamicBaseActivity.data?.id?.apply { deleteAction(this) }
                            }
                            DynamicDialog.DYNAMIC_ON_CLICK_REPORT -> {
                                report()
                            }
                        }
                    }
                }
            }
        }
    }

    abstract fun getDeleteName(): String

    abstract fun getType(): Int

    abstract fun deleteAction(id: String)

    abstract fun reply()

    abstract fun report()

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        SoftKeyBoardListener.setListener(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow() {
                keyBoardIsShow = true
                checkKeyboard()
            }

            override fun keyBoardHide() {
                keyBoardIsShow = false
                // Clearing the text on hide discards any unsent draft, and the following
                // checkKeyboard also drops the reply target.
                findViewById<EditText>(R.id.et_comment).setText("")
                checkKeyboard()
            }
        })
        findViewById<EditText>(R.id.et_comment).addTextChangedListener {
            checkKeyboard()
        }
    }

    var keyBoardIsShow: Boolean = false
    var wantReplayEntity: DynamicEntity? = null

    fun openKeyboard(entity: DynamicEntity) {
        wantReplayEntity = entity
        findViewById<TextView>(R.id.tv_commentHint).kcText("回复 ${entity.nickname}")
        KeyBoardUtils.openKeybord(findViewById<EditText>(R.id.et_comment))
    }

    fun closeKeyboard() {
        findViewById<EditText>(R.id.et_comment).setText("")
        KeyBoardUtils.closeKeybord(findViewById<EditText>(R.id.et_comment))
    }

    /**
     * A hidden keyboard gives state 1 and clears the reply target; a shown keyboard with empty
     * text gives 3, and with text gives 2.
     */
    fun checkKeyboard() {
        if (keyBoardIsShow) {
            if (findViewById<EditText>(R.id.et_comment).text.isEmpty()) {
                sendButtonState(3)
            } else sendButtonState(2)
        } else {
            sendButtonState(1)
            wantReplayEntity = null
        }
    }

    abstract fun sendButtonState(type: Int)
}
