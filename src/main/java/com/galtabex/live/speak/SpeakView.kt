/*
 * Shows the hand-raise/mic button bound to a MicViewModel. setModel and setController may be
 * called in either order, because each hands the latest controller to the model once both exist.
 */
package com.galtabex.live.speak

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.galtabex.live.R
import com.galtabex.live.databinding.LayoutSpeakBinding

/**
 * 举手/连麦按钮：显示麦序模型的状态，点击交给模型处理；宿主的 SpeakController 接收各状态变化
 */
class SpeakView : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Inflated and attached to this view during construction, so the binding exists before any
     * setter runs.
     */
    private val databinding = DataBindingUtil.inflate<LayoutSpeakBinding>(LayoutInflater.from(context), R.layout.layout_speak, this, true)

    private var model: MicViewModel? = null

    /**
     * Kept until a model arrives, so either may be set first.
     */
    private var controller: SpeakController? = null

    fun setModel(model: MicViewModel) {
        this.model = model
        // Passes on a controller set earlier, or null when none has been set.
        model.speakController = controller
        databinding.micModel = model
    }

    fun setController(controller: SpeakController?) {
        this.controller = controller
        model?.speakController = controller
    }

    /**
     * Re-reads the mic permission after the host has asked for it.
     */
    fun updatePermission() {
        model?.updatePermission()
    }
}
