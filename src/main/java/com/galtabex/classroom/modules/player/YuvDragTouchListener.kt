/*
 * Lets the user drag the YUV view layout within the root view. On ACTION_DOWN the touch point is
 * stored in the shared FloatRefs. Each ACTION_MOVE offsets the layout by the distance from that
 * point, clamped to the root bounds, and logs the new position. While the YUV view is not visible,
 * events go to the parent activity's onTouchEvent instead.
 */
package com.galtabex.classroom.modules.player

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import com.galtabex.classroom.common.log
import kotlin.jvm.internal.Ref

internal class YuvDragTouchListener(private val owner: ClassPlayerViewInit,
                           private val safeParams: ClassPlayerParams,
                           val downX: Ref.FloatRef, val downY: Ref.FloatRef) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        safeParams.dataBinding.yuvView.run {
            // While the YUV view is hidden, touches go to the activity
            if (visibility != View.VISIBLE) return (safeParams.parentView as Activity)
                .onTouchEvent(event)

            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX.element = event.x
                    downY.element = event.y
                }
                MotionEvent.ACTION_MOVE -> {
                    // The offset is measured from the stored down point, not from the previous
                    // move event.
                    var dx = event.x - downX.element
                    var dy = event.y - downY.element

                    safeParams.dataBinding.run {
                        // Keep the dragged layout inside the root view bounds
                        val max_dx = rootView.width - yuvViewLayout.width.toFloat()
                        val min_dx = 0f

                        val max_dy = rootView.height - yuvViewLayout.height.toFloat()
                        val min_dy = 0f

                        // For example, with root width 1000, layout width 300, x 650 and dx 100:
                        // min(750, 700) is 700, so x becomes 700. A dx of -800 gives max(0, -150),
                        // which is 0.
                        dx = Math.max(min_dx, Math.min(yuvViewLayout.x + dx, max_dx))
                        dy = Math.max(min_dy, Math.min(yuvViewLayout.y + dy, max_dy))

                        yuvViewLayout.x = dx
                        yuvViewLayout.y = dy

                        owner.parent.run {
                            log(TAG, "${yuvViewLayout.x} , ${yuvViewLayout.y}")
                        }
                    }
                }
            }

        }
        // Every event that reaches here is consumed, including actions other than down and move.
        return true
    }
}
