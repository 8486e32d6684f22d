/*
 * Shows a day picker as a dialog configured by a Builder. The dialog keeps that Builder and reads
 * its options in onCreate, when it sets up the window and buttons. Only Builder.build creates the
 * dialog.
 */
package com.zenletia.galtabex.common.ui.wheel

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TextView

import com.zenletia.galtabex.R

import java.util.Calendar

/**
 * Picks a day: year, month and day wheels with cancel and confirm. Confirm hands the day (its
 * start, local time, in ms) to the listener and closes the dialog.
 */
class MDatePickerDialog private constructor(context: Context, private val builder: Builder) :
    Dialog(context, R.style.feature_BottomPickerDialog) {

    interface OnDateResultListener {
        fun onDateResult(date: Long)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_m_date_picker)
        setCanceledOnTouchOutside(builder.canceledTouchOutside)
        window?.apply {
            setGravity(builder.gravity)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val picker = findViewById<DatePicker>(R.id.m_date_picker)
        // Days after today cannot be picked.
        picker.maxDate = System.currentTimeMillis()
        findViewById<TextView>(R.id.m_date_picker_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.m_date_picker_confirm).setOnClickListener {
            val day = Calendar.getInstance().apply {
                // clear resets hour, minute, second and millisecond, which set leaves alone, so
                // the result is midnight local time. Month is zero-based in both DatePicker and
                // Calendar, so it passes straight through.
                clear()
                set(picker.year, picker.month, picker.dayOfMonth)
            }
            // With no listener set, confirm just closes the dialog.
            builder.listener?.onDateResult(day.timeInMillis)
            dismiss()
        }
    }

    class Builder(private val context: Context) {
        internal var canceledTouchOutside = true
        /**
         * Window gravity; centred unless setGravity is called.
         */
        internal var gravity = Gravity.CENTER
        internal var listener: OnDateResultListener? = null

        fun setCanceledTouchOutside(cancel: Boolean) = apply { canceledTouchOutside = cancel }

        fun setGravity(gravity: Int) = apply { this.gravity = gravity }

        fun setOnDateResultListener(listener: OnDateResultListener) = apply { this.listener = listener }

        fun build(): MDatePickerDialog = MDatePickerDialog(context, this)
    }
}
