/*
 * Shows a settings panel that slides in from the right and reports the user's choices through
 * settingsCallback. Each of the three constructors inflates the same layout and attaches the same
 * listeners, so any change must be repeated in all of them. show loads both switches from the
 * caller's current values, then uses the live flag to choose between the server button and the
 * background-play group. It then slides the panel in, and dismiss slides it out. The panel closes
 * on the close icon, on taps on its own area and after the server button, but not after the
 * feedback link or a switch toggle.
 */
package com.galtabex.classroom.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.galtabex.classroom.ClassroomApi
import com.galtabex.classroom.R
import com.galtabex.classroom.common.gone
import com.galtabex.classroom.common.visible
import com.galtabex.classroom.common.visibleElseGone
import com.galtabex.classroom.view.SettingsCallback
import com.suke.widget.SwitchButton

class SettingsMenuWidget : ConstraintLayout {
    /**
     * While this is null, toggles and clicks report nothing, but the close paths and the server
     * button's dismiss still run.
     */
    var settingsCallback: SettingsCallback? = null

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.classroom_settings_menu_landscape_layout, this)
        setOnClickListener { dismiss() }
        findViewById<ImageView>(R.id.closeView).setOnClickListener {
            dismiss()
        }
        // Every checked change of the avatar switch is forwarded as it happens, and the panel
        // stays open.
        findViewById<SwitchButton>(R.id.avatarSwitch).setOnCheckedChangeListener { _, isChecked ->
            settingsCallback?.onAvatarCheckedChanged(isChecked)
        }
        // The callback runs before the slide-out starts, so the panel is still on screen while it
        // handles the click.
        findViewById<TextView>(R.id.buttonShowServer).setOnClickListener {
            settingsCallback?.onShowServerClicked()
            dismiss()
        }
        findViewById<TextView>(R.id.goFeedBack).setOnClickListener {
            settingsCallback?.onGotoFeedBack()
        }
        findViewById<SwitchButton>(R.id.backgroundPlaySwitch).setOnCheckedChangeListener { _, isChecked ->
            settingsCallback?.onBackgroundPlayCheckedChanged(isChecked)
        }
        // The version text is set once here with a fixed label prefix, and show does not refresh
        // it.
        val textViewVersion = findViewById<TextView>(R.id.textViewVersion)
        textViewVersion.text = "播放器版本：${ClassroomApi.classroomVersion}"
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.classroom_settings_menu_landscape_layout, this)

        setOnClickListener { dismiss() }
        findViewById<ImageView>(R.id.closeView).setOnClickListener {
            dismiss()
        }
        findViewById<SwitchButton>(R.id.avatarSwitch).setOnCheckedChangeListener { _, isChecked ->
            settingsCallback?.onAvatarCheckedChanged(isChecked)
        }
        findViewById<TextView>(R.id.buttonShowServer).setOnClickListener {
            settingsCallback?.onShowServerClicked()
            dismiss()
        }
        findViewById<TextView>(R.id.goFeedBack).setOnClickListener {
            settingsCallback?.onGotoFeedBack()
        }
        findViewById<SwitchButton>(R.id.backgroundPlaySwitch).setOnCheckedChangeListener { _, isChecked ->
            settingsCallback?.onBackgroundPlayCheckedChanged(isChecked)
        }
        val textViewVersion = findViewById<TextView>(R.id.textViewVersion)
        textViewVersion.text = "播放器版本：${ClassroomApi.classroomVersion}"
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.classroom_settings_menu_landscape_layout, this)
        setOnClickListener { dismiss() }
        findViewById<ImageView>(R.id.closeView).setOnClickListener {
            dismiss()
        }
        findViewById<SwitchButton>(R.id.avatarSwitch).setOnCheckedChangeListener { _, isChecked ->
            settingsCallback?.onAvatarCheckedChanged(isChecked)
        }
        findViewById<TextView>(R.id.buttonShowServer).setOnClickListener {
            settingsCallback?.onShowServerClicked()
            dismiss()
        }
        findViewById<TextView>(R.id.goFeedBack).setOnClickListener {
            settingsCallback?.onGotoFeedBack()
        }
        findViewById<SwitchButton>(R.id.backgroundPlaySwitch).setOnCheckedChangeListener { _, isChecked ->
            settingsCallback?.onBackgroundPlayCheckedChanged(isChecked)
        }

        val textViewVersion = findViewById<TextView>(R.id.textViewVersion)
        textViewVersion.text = "播放器版本：${ClassroomApi.classroomVersion}"
    }

    fun show(isLive: Boolean, isUserOpenAvatar: Boolean, isOpenBackgroundPlay: Boolean) {
        // The switch states are pushed in on each show, so the panel reflects the caller's values
        // rather than whatever was last toggled before it closed.
        findViewById<SwitchButton>(R.id.avatarSwitch).isChecked = isUserOpenAvatar
        // The server button gets isLive and the background-play group gets its negation, so within
        // one show call the two are always set oppositely.
        findViewById<TextView>(R.id.buttonShowServer).visibleElseGone(isLive)
        findViewById<SwitchButton>(R.id.backgroundPlaySwitch).isChecked = isOpenBackgroundPlay
        findViewById<FrameLayout>(R.id.groupBackground).visibleElseGone(!isLive)
        // The panel is offset by its own width before it becomes visible, so the slide starts past
        // the right edge. With a width of 0 before the first layout, it simply appears.
        this.translationX = this.width * 1f
        visible()
        animate().translationX(0f).start()
    }

    fun dismiss() {
        // gone runs only after the slide-out finishes.
        animate().translationX(width.toFloat()).withEndAction { gone() }.start()
    }
}
