/*
 * Prompts for the draw-over-other-apps permission. Close only dismisses, while open calls
 * SettingsCompat.manageDrawOverlays with this context and then dismisses right away, without
 * checking whether the permission was granted.
 */
package com.galtabex.live.rtmp.room.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.galtabex.classroom.R
import com.galtabex.classroom.databinding.ClassroomDialogFloatPermissionBinding
import ezy.assist.compat.SettingsCompat

class FloatPermissionDialog(context: Context) : Dialog(context, R.style.ClassroomDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewBinding = ClassroomDialogFloatPermissionBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding.close.setOnClickListener { dismiss() }
        viewBinding.open.setOnClickListener {
            SettingsCompat.manageDrawOverlays(context)
            dismiss()
        }
    }
}
