/*
 * Fills a given hide animation set: the capture mask fades from opaque to transparent while the
 * mask image shrinks from 0.8 scale to nothing, with all three animators running together. When
 * the set ends, ResetCaptureMask is passed to the factory's outer view through safeParams to
 * restore scale and alpha. Cancel, start and repeat do nothing.
 */
package com.galtabex.classroom.modules.player

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator

class CaptureHideAnimatorSetup(val factory: CaptureHideAnimatorFactory,
                               private val animatorSet: AnimatorSet): (ClassPlayerParams) -> Unit {
    override fun invoke(params: ClassPlayerParams) {
        params.run {
            dataBinding.playerControllerLayout.let { layout ->
                val alphaAnimator = ObjectAnimator.ofFloat(layout.captureMaskView, "alpha", 1f, 0f)
                // 0.8 equals the end scale set by CaptureShrinkAnimatorSetup.
                val scanX = ObjectAnimator.ofFloat(layout.captureMaskImageView, "scaleX", 0.8f, 0f)
                val scanY = ObjectAnimator.ofFloat(layout.captureMaskImageView, "scaleY", 0.8f, 0f)
                animatorSet.play(alphaAnimator)
                    .with(scanX)
                    .with(scanY)
            }

            animatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    factory.outer.safeParams(ResetCaptureMask)
                }

                // A cancelled set does not reset the mask here.
                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }

            })
        }
    }

}
