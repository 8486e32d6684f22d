/*
 * Shows a simple dialog for a push. launch passes the entity to getDialog, which inflates
 * dialog_launch_simple, fills in the title and subtitle, sets an image chosen by getDrawable from
 * the entity's type, and wires the commit button to dismiss the dialog.
 */
package com.zenletia.galtabex.push.launchers

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.isBold
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate

/**
 * 弹框 dialog log
 *
 * LaunchPopDialog
 */
class LaunchPopDialog : PushLauncher<LaunchPopDialogEntity>() {

    override fun launch(
        delegate: StartActivityDelegate,
        actionName: String,
        data: LaunchPopDialogEntity?
    ): PushState {
        // No dialog appears for a null payload, but SUCCESS is still returned.
        data?.let { entity ->
            getDialog(delegate.getActivity(), entity)
        }

        return PushState.SUCCESS
    }

    fun getDialog(context: Context, params: LaunchPopDialogEntity): androidx.appcompat.app.AlertDialog {
        // show() is called before the findViewById lookups because an AlertDialog's custom view is
        // only inflated once the dialog is created. Each !! throws if the layout lacks that id.
        val dialog = AlertDialog.Builder(context, R.style.KCTheme_Dialog).setView(R.layout.dialog_launch_simple).show()
        dialog.findViewById<TextView>(R.id.tv_dialogTitle)!!.kcText(params.title, true)
        dialog.findViewById<TextView>(R.id.tv_dialogDesc)!!.kcText(params.subTitle, true)
        dialog.findViewById<ImageView>(R.id.iv_img)!!.setImageResource(getDrawable(params.type))
        dialog.findViewById<TextView>(R.id.tv_dialogCommit)!!.apply {
            isBold()
        }
        dialog.findViewById<TextView>(R.id.tv_dialogCommit)!!.setOnClickListener {
            dialog.dismiss()
        }
        return dialog
    }

    fun getDrawable(type: Int?): Int {
        // Types 0 through 9 pick the matching image. Any other value falls back to
        // icon_post_seat_9, which is the same image as type 9.
        var mediaId: Int = R.drawable.icon_post_seat_9
        when (type) {
            0 -> mediaId = R.drawable.icon_post_seat_0
            1 -> mediaId = R.drawable.icon_post_seat_1
            2 -> mediaId = R.drawable.icon_post_seat_2
            3 -> mediaId = R.drawable.icon_post_seat_3
            4 -> mediaId = R.drawable.icon_post_seat_4
            5 -> mediaId = R.drawable.icon_post_seat_5
            6 -> mediaId = R.drawable.icon_post_seat_6
            7 -> mediaId = R.drawable.icon_post_seat_7
            8 -> mediaId = R.drawable.icon_post_seat_8
            9 -> mediaId = R.drawable.icon_post_seat_9
        }
        return mediaId
    }
}
