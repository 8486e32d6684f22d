package com.galtabex.live.main.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.galtabex.live.utils.Size
import com.galtabex.live.utils.measureSize

/**
 * Holds the PDF views of the player. It takes the size the player gives it, shrunk to the page's
 * shape when the page size is known, and stays centred; after each change the PDF view is told
 * (changeSizeCallback) so it can reset its zoom.
 */
class PdfParent : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var changeSizeCallback: () -> Unit = {}

    private var animator: ValueAnimator? = null

    fun setChangeSizeCallback(callback: () -> Unit) {
        changeSizeCallback = callback
    }

    fun updateSize(width: Int, height: Int, anim: Boolean) {
        resize(width, height, anim)
    }

    fun updateSize(width: Int, height: Int, anim: Boolean, pdfSize: Size) {
        val fit = measureSize(Size(width, height), Size(pdfSize.width, pdfSize.height))
        resize(fit.width, fit.height, anim)
    }

    private fun resize(width: Int, height: Int, anim: Boolean) {
        val params = layoutParams ?: return
        (params as? RelativeLayout.LayoutParams)?.addRule(RelativeLayout.CENTER_IN_PARENT)
        animator?.cancel()
        val fromWidth = params.width
        val fromHeight = params.height
        // Only a laid-out size can be animated from; match_parent/wrap_content jump at once.
        if (!anim || fromWidth <= 0 || fromHeight <= 0) {
            params.width = width
            params.height = height
            layoutParams = params
            changeSizeCallback()
            return
        }
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = ANIM_DURATION
            addUpdateListener {
                val fraction = it.animatedValue as Float
                params.width = (fromWidth + (width - fromWidth) * fraction).toInt()
                params.height = (fromHeight + (height - fromHeight) * fraction).toInt()
                layoutParams = params
                if (fraction >= 1f) {
                    changeSizeCallback()
                }
            }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }

    companion object {
        private const val ANIM_DURATION = 300L
    }
}
