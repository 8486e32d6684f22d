/*
 * Base for bottom dialogs. On the first show, onCreate inflates the subclass's layout, pins the
 * window to the bottom with no decor padding and sets its window animation.
 */
package com.zenletia.galtabex.profile.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import com.zenletia.galtabex.R

/**
 * 创建base dialog
 */
abstract class ProfileBaseDialog(activity: Activity) : Dialog(activity, R.style.BottomDialogNonBackgroundDialog) {

    abstract val layout: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layout)
        window?.run {
            setGravity(Gravity.BOTTOM)
            decorView.setPadding(0, 0, 0, 0)
        }
        getWindow().setWindowAnimations(R.style.dialog_anim_style)
    }

}
