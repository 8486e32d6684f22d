/*
 * Shows a bottom settings sheet whose rows depend on whether the session is live, and forwards
 * switch changes and row taps to a SettingsCallback. The companion's show closes any earlier
 * instance. It then copies the live flag, the initial switch states and the callback onto a new
 * one before showing it, and onViewCreated reads those fields to build the views. The instance's
 * dismiss clears the callback and the static reference, and pausing the host closes the sheet.
 */
package com.galtabex.classroom.view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.galtabex.classroom.ClassroomApi
import com.galtabex.classroom.R
import com.galtabex.classroom.common.visibleElseGone
import com.suke.widget.SwitchButton

class SettingsMenuDialog : DialogFragment() {

    companion object {
        /**
         * Current sheet, cleared by the instance's dismiss and not by Companion.dismiss.
         */
        private var dialog: SettingsMenuDialog? = null
        fun show(
            fragmentManager: FragmentManager,
            isLive: Boolean,
            isUserOpenAvatar: Boolean,
            isOpenBackgroundPlay: Boolean,
            settingsCallback: SettingsCallback
        ) {
            dismiss()
            // All fields are assigned before show, since onViewCreated reads them when the view is
            // built.
            dialog = SettingsMenuDialog().apply {
                this.settingsCallback = settingsCallback
                this.isLive = isLive
                this.isUserOpenAvatar = isUserOpenAvatar
                this.isOpenBackgroundPlay = isOpenBackgroundPlay
            }
            dialog?.show(fragmentManager, SettingsMenuDialog::class.java.simpleName)
        }

        fun dismiss() {
            dialog?.dismiss()
        }
    }

    /**
     * Drives the layout: it sets the server row's visibility, and its negation sets the
     * background-play group's.
     */
    private var isLive = false
    /**
     * Initial states for the two switches; later toggles are reported through the callback, not
     * written back here.
     */
    private var isUserOpenAvatar = false
    private var isOpenBackgroundPlay = false
    var settingsCallback: SettingsCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ClassroomDialog)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // No decor padding, bottom gravity, full width and content height pin the sheet to the
        // screen's bottom edge.
        dialog?.window?.run {
            decorView.setPadding(0, 0, 0, 0)
            setGravity(Gravity.BOTTOM)
            val windowParams = attributes
            windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes = windowParams
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The enter and exit animation is set on the window before the layout is inflated.
        dialog?.window?.setWindowAnimations(R.style.ClassRoom_BottomEnterExit_Animator)
        return inflater.inflate(R.layout.classroom_settings_menu_portrait_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<SwitchButton>(R.id.avatarSwitch).run {
            // The initial state is set before the listener is attached, so restoring it does not
            // call onAvatarCheckedChanged.
            isChecked = isUserOpenAvatar
            setOnCheckedChangeListener { _, isChecked ->
                settingsCallback?.onAvatarCheckedChanged(isChecked)
            }
        }

        requireView().findViewById<LinearLayout>(R.id.buttonShowServer).let {
            it.setOnClickListener {
                // The server row reports the tap and then closes the sheet.
                settingsCallback?.onShowServerClicked()
                dismiss()
            }

            // Visibility here follows isLive, while the background group below uses the opposite
            // flag.
            it.visibleElseGone(isLive)
        }

        requireView().findViewById<FrameLayout>(R.id.goFeedBack).let {
            it.setOnClickListener {
                // The feedback tap is reported but, unlike the server row, leaves the sheet open.
                settingsCallback?.onGotoFeedBack()
            }
        }

        requireView().findViewById<SwitchButton>(R.id.backgroundPlaySwitch).run {
            // Restored before its listener is attached, as with the avatar switch.
            isChecked = isOpenBackgroundPlay
            setOnCheckedChangeListener { _, isChecked ->
                settingsCallback?.onBackgroundPlayCheckedChanged(isChecked)

            }
        }

        requireView().findViewById<LinearLayout>(R.id.groupBackground).let {
            it.visibleElseGone(!isLive)
        }

        requireView().findViewById<TextView>(R.id.textViewVersion).run {
            // The label text is followed by ClassroomApi.classroomVersion.
            text = "播放器版本：${ClassroomApi.classroomVersion}"
        }

        requireView().findViewById<TextView>(R.id.buttonCancel).setOnClickListener {
            // Cancel closes the sheet without any callback.
            dismiss()
        }
    }

    override fun onPause() {
        super.onPause()
        // A host pause closes the sheet; the override below then clears the references.
        Companion.dismiss()
    }

    /**
     * Clears the callback so a closing sheet reports nothing more, and clears the companion field
     * so show and Companion.dismiss no longer reach this instance.
     */
    override fun dismiss() {
        super.dismiss()
        settingsCallback = null
        SettingsMenuDialog.dialog = null
    }
}
