/*
 * Shows a full-image ad popup built from a Popup passed in through launch's arguments bundle.
 * setEvent registers a callback that gets a show event when the dialog is built, and close or
 * click events from the two image views. The callback must be set before onCreateDialog runs to
 * receive the show event. Tapping the image opens the popup's target URL on the top activity and
 * dismisses the dialog. Each dismissal reports completion to UiActionQueue.
 */
package com.zenletia.galtabex.main.view

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.zenletia.common.launchUriAction
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.R
import com.zenletia.galtabex.actionQueue.UiActionQueue
import com.zenletia.galtabex.common.ui.image.loadImageWebp
import com.zenletia.galtabex.main.model.Popup
import com.zenletia.galtabex.tracker.config.AppEvent

import kotlinx.android.synthetic.main.dialog_picture_close.view.*

class HomeTabAdDialog : DialogFragment() {

    companion object {
        const val KEY_AD_POP_UP = "KEY_AD_POP_UP"

        /**
         * Putting the Popup into arguments lets onCreateDialog read it back, including after the
         * fragment is recreated.
         */
        fun launch(pop: Popup): HomeTabAdDialog {
            return HomeTabAdDialog().apply {
                val args = Bundle()
                args.putSerializable(KEY_AD_POP_UP, pop)
                arguments = args
            }
        }
    }

    // Stays null unless setEvent is called, in which case no events are reported.
    private var appEvent: ((AppEvent) -> Unit)? = null


    fun setEvent(appEvent: (AppEvent) -> Unit): HomeTabAdDialog {
        this.appEvent = appEvent
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (activity == null) {
            throw IllegalStateException("Activity cannot be null")
        }
        val builder = AlertDialog.Builder(activity, R.style.KCTheme_Dialog)
        val inflater = requireActivity().layoutInflater
        val view = inflater.inflate(R.layout.dialog_picture_close, null)
        // If the argument is missing or not a Popup, the dialog still shows, but with no image and
        // no click handling.
        val pop = arguments?.getSerializable(KEY_AD_POP_UP) as? Popup
        pop?.let { popUp ->
            view.iv_close.setOnClickListener {
                dismiss()
                appEvent?.invoke(AppEvent.closeAdWindowClick)
            }
            view.iv_src.loadImageWebp(popUp.imgUrl)
            view.iv_src.setOnClickListener {
                appEvent?.invoke(AppEvent.adWindowClick)
                // With no top activity the URL is not launched, but the dialog still dismisses.
                ActivityStack.getTopActivity()?.let { topActivity ->
                    popUp.appTargetUrl.launchUriAction(topActivity)
                }
                dismiss()
            }
        }

        builder.setView(view)
        appEvent?.invoke(AppEvent.adWindowShow)
        val dialog = builder.create()

        return dialog
    }

    // This runs on every dismissal path, so the queue is released whether the user closed the
    // dialog, tapped the ad or cancelled.
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        UiActionQueue.onActionDone()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The dialog already exists here because onCreateDialog runs before onCreateView. Clearing
        // its background leaves only the inflated layout visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

}
