/*
 * A dialog that inflates dialog_daylesson_help and closes when its close view is tapped. When
 * shown, the dialog is laid out at full width, centred horizontally, with 35dp side padding.
 */
package com.zenletia.galtabex.main.mycourse.calendar.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import com.galtabex.library.base.utils.DensityUtil
import com.zenletia.galtabex.R

class CourseCalendarInfoDialog(context: Context) : Dialog(context, R.style.common_dialog_display_style) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_daylesson_help)
        findViewById<TextView>(R.id.close).setOnClickListener { dismiss() }
    }

    override fun show() {
        super.show()
        // These edits come after super.show(), so they override the window's settings at the
        // moment it appeared.
        val lp = window.attributes
        lp.gravity = Gravity.CENTER_HORIZONTAL
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // The full-width window is inset by 35dp on each side, converted to pixels for the screen
        // density.
        window.decorView.setPadding(DensityUtil.dip2px(context, 35f), 0, DensityUtil.dip2px(context, 35f), 0)
        // Assigning the attributes back is what applies the gravity and size changes.
        window.attributes = lp
    }
}
