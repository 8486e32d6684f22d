/*
 * Shows a bottom sheet of fixed playback speeds and reports the tapped one through
 * PlaySpeedCallback. The companion holds the current instance. Its show closes a visible sheet
 * before building a new one, and the instance's dismiss clears both the callback and that static
 * reference. Pausing the host closes the sheet, so it does not stay open while the screen is in
 * the background.
 */
package com.galtabex.classroom.view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.galtabex.classroom.R

class PlaySpeedDialog : DialogFragment() {

    companion object {
        /**
         * Set only by show and cleared by the instance's dismiss; Companion.dismiss reads it to
         * reach the current sheet.
         */
        private var playSpeedDialog: PlaySpeedDialog? = null
        fun show(fragmentManager: FragmentManager, playSpeedCallback: PlaySpeedCallback) {
            // A second call replaces a visible sheet rather than stacking another on top of it.
            dismiss()

            // No sheet is created when the FragmentManager is destroyed, since the dialog could
            // not be attached to it.
            if (!fragmentManager.isDestroyed) {
                playSpeedDialog = PlaySpeedDialog()
                // The callback is set before show so it is in place by the time any speed row can
                // be tapped.
                playSpeedDialog?.playSpeedCallback = playSpeedCallback
                playSpeedDialog?.show(fragmentManager, PlaySpeedDialog::class.java.simpleName)
            }
        }

        fun dismiss() {
            // Only a sheet whose window is showing gets dismissed; otherwise the call does nothing
            // and the reference is kept.
            if (playSpeedDialog?.dialog?.isShowing == true) {
                playSpeedDialog?.dismiss()
            }
        }
    }

    var playSpeedCallback: PlaySpeedCallback? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Untitled dialog using the module's ClassroomDialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ClassroomDialog)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The window exists by now. Zero decor padding, bottom gravity, full width and content
        // height pin the sheet to the bottom edge of the screen.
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
        // The slide style is applied to the window before the content is inflated.
        dialog?.window?.setWindowAnimations(R.style.ClassRoom_BottomEnterExit_Animator)
        return inflater.inflate(R.layout.classroom_play_speed_portrait_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each speed row maps to one fixed multiplier, from 0.75 up to 2.
        requireView().findViewById<TextView>(R.id.speed0_75).setOnClickListener {
            onSpeedChanged(0.75f)
        }
        requireView().findViewById<TextView>(R.id.speed1).setOnClickListener {
            onSpeedChanged(1f)
        }
        requireView().findViewById<TextView>(R.id.speed1_3).setOnClickListener {
            onSpeedChanged(1.3f)
        }
        requireView().findViewById<TextView>(R.id.speed1_5).setOnClickListener {
            onSpeedChanged(1.5f)
        }
        requireView().findViewById<TextView>(R.id.speed1_8).setOnClickListener {
            onSpeedChanged(1.8f)
        }

        requireView().findViewById<TextView>(R.id.speed2).setOnClickListener {
            onSpeedChanged(2f)
        }

        // Cancel closes the sheet without calling the callback, so the current speed is left
        // unchanged.
        requireView().findViewById<TextView>(R.id.buttonCancel).setOnClickListener {
            dismiss()
        }
    }

    /**
     * The callback runs before dismiss because dismiss nulls playSpeedCallback. In the reverse
     * order a tap on 1.5 would reach no one.
     */
    private fun onSpeedChanged(speed: Float) {
        playSpeedCallback?.onSpeedChanged(speed)
        dismiss()
    }

    override fun onPause() {
        super.onPause()
        // Closes the sheet whenever the host pauses; the dismiss override then clears the static
        // reference.
        Companion.dismiss()
    }

    /**
     * Dropping the callback and the companion reference stops further speed reports and lets the
     * next show start fresh.
     */
    override fun dismiss() {
        super.dismiss()
        playSpeedCallback = null
        playSpeedDialog = null
    }
}
