/*
 * Shows a 300dp-wide dialog from the classroom_device_no_net_dialog layout, whose buttonKnow
 * closes it and then runs finishCall.
 */
package com.galtabex.classroom.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.galtabex.classroom.R
import com.galtabex.classroom.common.dp2Pixels

class DeviceNoNetDialog(context: Context, val finishCall: () -> Unit) : Dialog(context, R.style.Classroom_EditText_Dialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.classroom_device_no_net_dialog)
        findViewById<TextView>(R.id.buttonKnow).setOnClickListener {
            // Dismissing first means finishCall runs after the dialog is gone, and this click is
            // the only place in the class that invokes it.
            this@DeviceNoNetDialog.dismiss()
            finishCall()
        }
        window?.also {
            it.attributes = it.attributes.apply {
                width = 300.dp2Pixels().toInt()
            }
        }
    }
}
