/*
 * Storage-denied dialog button: dismisses the dialog, then finishes the handler's activity.
 */
package com.galtabex.classroom.view

import android.content.DialogInterface

internal class ExitClickListener(private val handler: StorageDeniedHandler) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        handler.activity.finish()
    }
}
