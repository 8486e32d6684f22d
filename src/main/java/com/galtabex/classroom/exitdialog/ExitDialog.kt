/*
 * Shows a centred confirmation dialog whose title, subtitle and OK label come from an
 * ExitDialogRequestBean. The companion keeps at most one instance. show closes any earlier one,
 * fills the fields and then shows the new one. OK runs the stored callback and then closes the
 * dialog, while Cancel and onPause only close it.
 */
package com.galtabex.classroom.exitdialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.galtabex.classroom.R
import com.galtabex.classroom.common.dp2Pixels
import com.galtabex.library.base.utils.setFilterClickListener

class ExitDialog : DialogFragment() {

    /**
     * Run only by the OK button, before the dialog closes. If null, OK just closes the dialog.
     */
    private var mOnExitClicked: (() -> Unit)? = null
    /**
     * Set by the companion's show before the dialog appears, then copied into the views in
     * onViewCreated. A null from the bean gives empty text.
     */
    private var mTitle: String? = ""
    private var mSubTitle: String? = ""
    private var mButtonText: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ClassroomDialog)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.classroom_exit_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both buttons close through Companion.dismiss(), which also clears the static reference
        // so the next show starts from nothing.
        requireView().findViewById<TextView>(R.id.buttonCancel).setFilterClickListener {
            Companion.dismiss()
        }

        requireView().findViewById<TextView>(R.id.buttonOK).setFilterClickListener {
            mOnExitClicked?.invoke()
            Companion.dismiss()
        }
        requireView().findViewById<TextView>(R.id.title).text = mTitle
        requireView().findViewById<TextView>(R.id.subtitle).text = mSubTitle
        requireView().findViewById<TextView>(R.id.buttonOK).text = mButtonText
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.apply {
            decorView.setPadding(0,0,0,0)
            setGravity(Gravity.CENTER)
            val params = attributes
            // Fixed width of 270 passed through dp2Pixels and truncated to Int.
            params.width = 270.dp2Pixels().toInt()
            attributes = params
        }
    }

    /**
     * Closing on pause keeps the dialog from staying open while the screen is in the background.
     */
    override fun onPause() {
        super.onPause()
        Companion.dismiss()
    }

    companion object {
        private var dialog: ExitDialog? = null

        fun show(
                fragmentManager: FragmentManager,
                exitDialogRequestBean: ExitDialogRequestBean?,
                onExitClicked: (() -> Unit)?
        ) {
            // Showing after state is saved would make the fragment transaction throw. The request
            // is dropped instead, and the callback never runs.
            if (fragmentManager.isStateSaved) return
            // Closes any earlier exit dialog, so only one exists at a time.
            dismiss()
            dialog = ExitDialog()
            dialog?.mTitle = exitDialogRequestBean?.popTitle
            dialog?.mSubTitle = exitDialogRequestBean?.popText
            dialog?.mButtonText = exitDialogRequestBean?.popButton
            dialog?.mOnExitClicked = onExitClicked
            dialog?.show(fragmentManager, ExitDialog::class.java.simpleName)
        }

        fun dismiss() {
            dialog?.dismiss()
            dialog = null
        }
    }
}
