/*
 * Shows a panel of six fixed playback speeds that slides in from the right edge and back out. Each
 * of the three constructors inflates the same layout and attaches the same listeners, so any
 * change to the options must be made in all three. Picking a speed passes it to callback and then
 * runs dismiss. Tapping the close icon, or the widget's own area outside the options, also runs
 * dismiss. show and dismiss both animate translationX between the widget's width and zero.
 */
package com.galtabex.classroom.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.galtabex.classroom.R
import com.galtabex.classroom.common.gone
import com.galtabex.classroom.common.visible
import com.galtabex.classroom.view.PlaySpeedCallback

class PlaySpeedWidget : FrameLayout {
    /**
     * When this is null, picking a speed still closes the panel but reports nothing.
     */
    var callback: PlaySpeedCallback? = null

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.classroom_play_speed_landscape_layout, this)
        // Children with their own click listeners take their own taps, so this fires only for
        // touches on the surrounding area.
        setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.speed0_75).setOnClickListener { onSpeedChanged(0.75f) }
        findViewById<TextView>(R.id.speed1).setOnClickListener { onSpeedChanged(1f) }
        findViewById<TextView>(R.id.speed1_3).setOnClickListener { onSpeedChanged(1.3f) }
        findViewById<TextView>(R.id.speed1_5).setOnClickListener { onSpeedChanged(1.5f) }
        findViewById<TextView>(R.id.speed1_8).setOnClickListener { onSpeedChanged(1.8f) }
        findViewById<TextView>(R.id.speed2).setOnClickListener { onSpeedChanged(2f) }
        findViewById<ImageView>(R.id.closeView).setOnClickListener { dismiss() }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.classroom_play_speed_landscape_layout, this)
        setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.speed0_75).setOnClickListener { onSpeedChanged(0.75f) }
        findViewById<TextView>(R.id.speed1).setOnClickListener { onSpeedChanged(1f) }
        findViewById<TextView>(R.id.speed1_3).setOnClickListener { onSpeedChanged(1.3f) }
        findViewById<TextView>(R.id.speed1_5).setOnClickListener { onSpeedChanged(1.5f) }
        findViewById<TextView>(R.id.speed1_8).setOnClickListener { onSpeedChanged(1.8f) }
        findViewById<TextView>(R.id.speed2).setOnClickListener { onSpeedChanged(2f) }
        findViewById<ImageView>(R.id.closeView).setOnClickListener { dismiss() }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.classroom_play_speed_landscape_layout, this)
        setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.speed0_75).setOnClickListener { onSpeedChanged(0.75f) }
        findViewById<TextView>(R.id.speed1).setOnClickListener { onSpeedChanged(1f) }
        findViewById<TextView>(R.id.speed1_3).setOnClickListener { onSpeedChanged(1.3f) }
        findViewById<TextView>(R.id.speed1_5).setOnClickListener { onSpeedChanged(1.5f) }
        findViewById<TextView>(R.id.speed1_8).setOnClickListener { onSpeedChanged(1.8f) }
        findViewById<TextView>(R.id.speed2).setOnClickListener { onSpeedChanged(2f) }
        findViewById<ImageView>(R.id.closeView).setOnClickListener { dismiss() }
    }

    fun show() {
        // The panel starts shifted right by its full width and then slides to 0; for example, a
        // width of 1080 px gives a translationX of 1080. Before the first layout the width is 0,
        // so the panel appears without sliding.
        this.translationX = this.width * 1f
        visible()
        animate().translationX(0f).start()
    }

    fun dismiss() {
        // gone runs only when the slide-out animation ends, so the panel stays on screen while it
        // moves away.
        animate().translationX(width.toFloat()).withEndAction { gone() }.start()
    }

    private fun onSpeedChanged(speed: Float) {
        // The speed is reported before the close animation starts.
        callback?.onSpeedChanged(speed)
        dismiss()
    }
}
