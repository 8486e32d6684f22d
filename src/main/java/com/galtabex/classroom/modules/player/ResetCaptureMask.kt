/*
 * Restores the capture mask to its resting state after the hide animation: the image returns to
 * full scale, and the mask view becomes opaque again but hidden.
 */
package com.galtabex.classroom.modules.player

import android.view.View

object ResetCaptureMask : (ClassPlayerParams) -> Unit{
    override fun invoke(params: ClassPlayerParams) {
        params.run {
            dataBinding.playerControllerLayout.let { layout ->
                layout.captureMaskImageView.run {
                    scaleX = 1f
                    scaleY = 1f
                }

                layout.captureMaskView.run {
                    alpha = 1f
                    visibility = View.GONE
                }
            }
        }
    }
}
