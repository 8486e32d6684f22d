/*
 * Shows a full-screen dialog displaying an amount, with three tap targets. The back image opens
 * RegisterActivity from the top activity and then closes the dialog. The close button and the
 * content area only dismiss it. Each of these actions, and show() itself, sends a tracker event
 * using the PageInfo of ActivityStack's top activity, cast to PageInfoInterface, so that activity
 * must implement it.
 */
package com.zenletia.galtabex.objective.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.login.register.RegisterActivity
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.model.PageInfo

/**
 * amount is rendered as text in homepage_select_amount.
 */
class NewPackageDialog(context: Context, private val amount: Int) : Dialog(context, R.style.NO_TITLE_DIALOG)
{
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_homepage_select_dialog_layout)
        findViewById<TextView>(R.id.homepage_select_amount).text = amount.toString()
        findViewById<ImageView>(R.id.homepage_select_back).setOnClickListener {
            // The launch is skipped when there is no top activity; true and "16" are passed to
            // launch as they are.
            ActivityStack.topActivity?.let {
                RegisterActivity.launch(it, true, "16")
            }
            //Tracker
            val pageInfo: PageInfo = (ActivityStack.topActivity as PageInfoInterface).pageInfo()
            Tracker.tracker(pageInfo, AppEvent.instalWindowClick)
            dismiss()
        }
        findViewById<LinearLayout>(R.id.homepage_select_close).setOnClickListener {
            dismiss()
            //Tracker
            val pageInfo = (ActivityStack.topActivity as PageInfoInterface).pageInfo()
            Tracker.tracker(pageInfo, AppEvent.closeInstalWindowClick)
        }
        // Tapping the surrounding content container dismisses just like the close button and sends
        // the same close event.
        findViewById<RelativeLayout>(R.id.dialog_content).setOnClickListener {
            dismiss()
            //Tracker
            val pageInfo = (ActivityStack.topActivity as PageInfoInterface).pageInfo()
            Tracker.tracker(pageInfo, AppEvent.closeInstalWindowClick)
        }
    }

    /**
     * Sets the window to MATCH_PARENT in both directions and clears the decor padding before
     * super.show(), so the dialog fills the screen. The show event is tracked before the dialog
     * appears.
     */
    override fun show()
    {
        window?.let {
            it.decorView.setPadding(0, 0, 0, 0)
            val lp = it.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            it.attributes = lp
        }
        //Tracker
        val pageInfo: PageInfo = (ActivityStack.topActivity as PageInfoInterface).pageInfo()
        Tracker.tracker(pageInfo, AppEvent.instalWindowShow)
        super.show()
    }
}
