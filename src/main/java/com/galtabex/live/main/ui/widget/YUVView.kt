/*
 * Shows YUV video frames through a GL texture view and resizes itself to fit its parent at the
 * video's aspect ratio. Frames go straight to a YUVFrameRender created at construction, and render
 * errors are passed to errorCallback. updateSize stores the video size, then posts a job on the
 * main dispatcher that fits the parent's size to the video ratio with measureSize and writes the
 * result into the layout params. The parent must be a ViewGroup, or that posted job fails.
 */
package com.galtabex.live.main.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.galtabex.live.main.ui.widget.gl.GLTextureView
import com.galtabex.live.utils.Size
import com.galtabex.live.utils.doLog
import com.galtabex.live.utils.measureSize
import java.nio.ByteBuffer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class YUVView : GLTextureView {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    var yuvRender: YUVFrameRender? = null
    var errorCallback: (() -> Unit) = {

    }

    //视频内容的大小
    var videoSize: Size? = null

    init {
        // The lambda reads errorCallback only when an error occurs, so a callback assigned after
        // construction still takes effect.
        yuvRender = YUVFrameRender(this) {
            errorCallback()
        }
    }

    fun update(yuvData: ByteBuffer, w: Int, h: Int) {
        // yuvRender is set in init, so the !! holds unless the field is later set to null.
        yuvRender!!.update(yuvData, w, h)
    }

    /**
     * Reapplies the last stored size, for example after the parent changed size, by converting it
     * to the message type; it does nothing before any size is known.
     */
    fun updateSize() {
        videoSize?.let {
            updateSize(
                com.galtabex.live.model.proto.message.Size.newBuilder()
                    .setW(it.width.toFloat()).setH(it.height.toFloat()).build()
            )
        }
    }


    /**
     * Sizes are truncated to Int, so 1280.6 becomes 1280; the layout work runs later as a posted
     * main-thread job.
     */
    fun updateSize(size: com.galtabex.live.model.proto.message.Size) {
        videoSize = Size(size.w.toInt(), size.h.toInt())
        GlobalScope.launch(Dispatchers.Main) {
            // The cast throws if the view is detached (null parent) or the parent is not a
            // ViewGroup.
            val viewGroup = parent as ViewGroup
            val originWidth = this@YUVView.measuredWidth
            val originHeight = this@YUVView.measuredHeight
            val layoutParameter = this@YUVView.layoutParams

            doLog(
                YUVView::class.java.name,
                "originWidth:${originWidth} originHeight:${originHeight} layoutParams:${layoutParameter.width} ${layoutParameter.height} parent:${viewGroup.width}"
            )
            //按视频比例适配父布局的尺寸
            videoSize?.let { video ->
                val ratio =
                    com.galtabex.live.utils.measureSize(
                        com.galtabex.live.utils.Size(
                            viewGroup.width,
                            viewGroup.height
                        ), com.galtabex.live.utils.Size(video.width, video.height)
                    )
                doLog(YUVView::class.java.name, "measureSize:${ratio}")
                layoutParameter.height = ratio.height
                layoutParameter.width = ratio.width
                this@YUVView.layoutParams = layoutParameter
                // New layout params only apply after requestLayout; the measured sizes logged just
                // after still show the old layout.
                this@YUVView.requestLayout()
                doLog(
                    YUVView::class.java.name,
                    "measureheight:${ratio.height}" +
                            " width:${ratio.width}" +
                            " measuredWidth:${measuredWidth}" +
                            " measuredHeight:${measuredHeight}"
                )
            }
        }
    }
}
