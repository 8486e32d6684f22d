/*
 * Shows a centered dialog with an alert text and a button that opens this app's page in the system
 * settings. The companion keeps the current instance: show closes it and creates a new one
 * carrying the alert, and dismiss closes and forgets it. After launching settings, the button
 * notifies the host activity if it implements RequestPermissionCallback. Pausing the host closes
 * the dialog.
 */
package com.galtabex.classroom.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.galtabex.classroom.R
import com.galtabex.classroom.common.dp2Pixels

class RequestPermissionDialog : DialogFragment() {

    /**
     * Optional hook for the host activity, called after the settings screen has been started.
     */
    fun interface RequestPermissionCallback {
        fun onRequestPermissionClick()
    }

    companion object {
        private var dialog: RequestPermissionDialog? = null
        fun show(fragmentManager: FragmentManager, alert: String) {
            dismiss()
            dialog = RequestPermissionDialog()
            // The alert is set before show, since onViewCreated copies it into the text view.
            dialog?.alert = alert
            dialog?.show(fragmentManager, RequestPermissionDialog::class.java.simpleName)
        }

        fun dismiss() {
            dialog?.dismiss()
            dialog = null
        }
    }

    /**
     * Empty until show assigns the message.
     */
    private var alert = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ClassroomDialog)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Zero padding and centered gravity, with the width fixed at 270 converted by dp2Pixels
        // and truncated to whole pixels.
        dialog?.window?.run {
            decorView.setPadding(0, 0, 0, 0)
            setGravity(Gravity.CENTER)
            val windowParams = attributes
            windowParams.width = 270.dp2Pixels().toInt()
            attributes = windowParams
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.classroom_request_permission_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.buttonRequestPermission).setOnClickListener {
            // NEW_TASK starts settings in its own task. The data Uri of the form package:<name>
            // selects this app's details page.
            val intent = Intent().apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                data = Uri.fromParts("package", context?.packageName, null)
            }
            // The activity is notified only after startActivity returns, and only if it implements
            // RequestPermissionCallback.
            startActivity(intent)
            (activity as? RequestPermissionCallback)?.onRequestPermissionClick()
        }
        requireView().findViewById<TextView>(R.id.textViewAlert).let {
            it.text = alert
        }
    }

    override fun onPause() {
        super.onPause()
        // Opening settings pauses the host, so the dialog closes here and the companion reference
        // is cleared.
        Companion.dismiss()
    }
}
