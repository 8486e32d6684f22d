/*
 * Factory for the ticketed notice dialog with the ClassroomDialog style. Its content is inflated
 * in onCreate, and its sure button only dismisses it. Each invoke builds a new dialog instance.
 */
package com.galtabex.live.rtmp.room

import android.app.Dialog
import android.os.Bundle
import com.galtabex.classroom.R
import com.galtabex.classroom.databinding.ClassroomLayoutRtmpTicketedBinding

class TicketedDialogProvider(private val activity: RtmpRoomActivity) : () -> Dialog {
    override fun invoke(): Dialog = object :
        Dialog(activity, R.style.ClassroomDialog) {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            ClassroomLayoutRtmpTicketedBinding.inflate(layoutInflater).apply {
                sure.setOnClickListener {
                    dismiss()
                }
                setContentView(root)
            }
        }
    }

}
