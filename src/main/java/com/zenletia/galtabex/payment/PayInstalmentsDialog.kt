/*
 * Bottom-sheet dialog that lists instalment options and reports the one the user taps. onCreate
 * inflates the layout through ActivityStack.topActivity and binds instalmentList to a
 * RecyclerView. A row's checkbox starts checked when its item equals currentSelectedInstalment.
 * Tapping a row checks its box, unchecks every other box recorded in checkBoxes, passes the item
 * to clickEvent and dismisses the dialog. show pins the window to the bottom at full width, with
 * an animation.
 */
package com.zenletia.galtabex.payment

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.adapter.bindSimpleAdapter
import com.galtabex.library.base.utils.getViewByResourceId
import com.galtabex.library.base.utils.setFilterClickListener
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.R
import com.zenletia.galtabex.payment.model.Instalment

class PayInstalmentsDialog(context: Activity, private val instalmentList: ArrayList<Instalment>, private val currentSelectedInstalment:Instalment?, val clickEvent: (Instalment) -> Unit) : Dialog(context, R.style.common_dialog_display_style) {

    /**
     * Holds each row checkbox the adapter has bound so switchCheckbox can clear them; the contains
     * check keeps a checkbox bound more than once from being added twice.
     */
    private val checkBoxes = ArrayList<CheckBox>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated from the top activity rather than the dialog's own context; if topActivity is
        // null, rootView is null and no content view is set.
        val rootView = ActivityStack.topActivity?.getViewByResourceId(R.layout.dialog_pay_instalments_layout, null)
        rootView?.let {
            it.findViewById<ImageView>(R.id.dialog_instalment_close_iv).setFilterClickListener {
                dismiss()
            }
            it.findViewById<RecyclerView>(R.id.common_recyclerview).run {
                layoutManager = LinearLayoutManager(this@PayInstalmentsDialog.context)
                bindSimpleAdapter(R.layout.dialog_pay_instalments_item_layout) { _, view, data: Instalment, _ ->
                    view.findViewById<TextView>(R.id.instalment_item_qishu_tv).text = data.title
                    view.findViewById<TextView>(R.id.instalment_item_lixi_tv).text = data.desc
                    view.findViewById<CheckBox>(R.id.instalment_item_checkbox).run {
                        // == calls Instalment's equals; a null currentSelectedInstalment leaves
                        // every box unchecked.
                        isChecked = data == currentSelectedInstalment
                        if (!checkBoxes.contains(this)) {
                            checkBoxes.add(this)
                        }
                        // The listener sits on the whole row view, so a tap anywhere in the row
                        // selects it; the callback runs before the dialog is dismissed.
                        view.setFilterClickListener {
                            switchCheckbox(this,data)
                            clickEvent.invoke(data)
                            dismiss()
                        }
                    }
                }
                (adapter as? SimpleRecyclerViewAdapter<Instalment>)?.resetBindingDatas(instalmentList)
            }
            setContentView(it)
        }
    }

    private fun switchCheckbox(checkBox: CheckBox?, item: Instalment? = null) {
        checkBoxes.forEach {
            // A null checkBox leaves every box unchanged, and the apply below then does nothing
            // too.
            if (checkBox != null && it != checkBox) {
                it.isChecked = false
            }
        }
        checkBox?.apply {
            isChecked = true
        }
    }

    override fun show() {
        super.show()
        // Window settings change after super.show(). Reassigning attributes is what applies the
        // MATCH_PARENT width to the window.
        window?.run {
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.dialog_anim_style)
            val params = attributes
            params?.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes = params
        }
    }

}
