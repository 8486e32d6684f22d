/*
 * Adds a press-down effect to a given animator set: the capture mask image scales from full size
 * to 0.8 on both axes together. On API 21 and above, its z also rises by 0.5 from its current
 * value at the same time.
 */
package com.galtabex.classroom.modules.player

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Build

class CaptureShrinkAnimatorSetup(private val animatorSet: AnimatorSet) : (ClassPlayerParams) -> Unit {
    override fun invoke(params: ClassPlayerParams) {
        val imageView = params.dataBinding.playerControllerLayout.captureMaskImageView
        val scanXObject = ObjectAnimator.ofFloat(imageView, "scaleX", 1f, 0.8f)
        val scanYObject = ObjectAnimator.ofFloat(imageView, "scaleY", 1f, 0.8f)
        var zObject: ObjectAnimator ? = null
        // Elevation animation is only available from API 21
        if (Build.VERSION.SDK_INT >= 21) {
            // Start and end z are read once, when this setup runs, not when the set starts.
            zObject = ObjectAnimator.ofFloat(imageView, "z", imageView.z, imageView.z + 0.5f)
        }

        animatorSet.play(scanXObject)
            .with(scanYObject)
            .run {
                zObject?.let {
                    with(it)
                }
            }

    }
}
