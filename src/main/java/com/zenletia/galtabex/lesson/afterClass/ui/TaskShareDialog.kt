/*
 * Bottom dialog with two share targets and a cancel button. Each share click goes to the optional
 * AfterClassShareListener, and cancel dismisses the dialog. onCreate sets the layout, the click
 * listeners and the full-width window attributes.
 */
package com.zenletia.galtabex.lesson.afterClass.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.zenletia.galtabex.R

class TaskShareDialog(mContext: Context, private val mListener: AfterClassShareListener?) : Dialog(mContext, R.style.common_dialog_display_style) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.after_class_task_share_dialog)
        // Taps outside do not close it, but by Dialog default the back key still cancels.
        setCanceledOnTouchOutside(false)
        initListener()

        window?.setGravity(Gravity.BOTTOM)
        // Width is changed on the attributes object, and assigning it back to window.attributes is
        // what applies it.
        var lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT

        window?.attributes = lp
    }

    private fun initListener() {
        findViewById<TextView>(R.id.after_class_share_cancel).setOnClickListener {
            dismiss()
        }

        // Share clicks leave the dialog open; with a null listener they do nothing.
        findViewById<TextView>(R.id.after_class_share_friend_circle).setOnClickListener {
            mListener?.shareFriendCircle()
        }

        findViewById<TextView>(R.id.after_class_share_wechat).setOnClickListener {
            mListener?.shareWeChat()
        }



    }

    interface AfterClassShareListener {
        fun shareFriendCircle()

        fun shareWeChat()
    }
}
