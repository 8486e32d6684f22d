/*
 * Builds the capture-mask hide animation, one second long after a one-second delay;
 * CaptureHideAnimatorSetup, handed to safeParams, adds its animators.
 */
package com.galtabex.classroom.modules.player

import android.animation.AnimatorSet

class CaptureHideAnimatorFactory(val outer: ClassPlayerView) : () -> AnimatorSet {
    override fun invoke(): AnimatorSet {
        return AnimatorSet().apply {
            duration = 1000
            startDelay = 1000
            outer.safeParams(CaptureHideAnimatorSetup(this@CaptureHideAnimatorFactory, this))
        }
    }
}
