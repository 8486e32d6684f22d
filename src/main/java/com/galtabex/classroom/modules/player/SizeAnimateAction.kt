/*
 * Animates the player container's height from its current value to the portrait PPT height. Every
 * frame writes the animated value into the container's layout params and calls
 * updatePlayerFragmentSize(true); once the animation ends, updatePlayerFragmentSize(false) is
 * called a final time.
 */
package com.galtabex.classroom.modules.player

import android.animation.Animator
import android.animation.ValueAnimator

import com.galtabex.classroom.common.log

class SizeAnimateAction(private val playerView: ClassPlayerView) : (ClassPlayerParams) -> Unit {


    override fun invoke(safeParams: ClassPlayerParams) {
        // No duration is set, so ValueAnimator's default of 300 ms applies.
        val va = ValueAnimator.ofFloat(safeParams.dataBinding.playerContainer.height.toFloat(), playerView.getPPTPortraitHeight())
        va.addUpdateListener {
            val layoutParams  = safeParams.dataBinding.playerContainer.layoutParams
            val value = it.getAnimatedValue() as Float;
            layoutParams.height = value.toInt();
            playerView.updatePlayerFragmentSize(true)
            // Setting the params again makes the container lay out with the new height.
            safeParams.dataBinding.playerContainer.setLayoutParams(layoutParams)
        }
        va.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                playerView.updatePlayerFragmentSize(false)
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {
                log(playerView.TAG, "onSizeChanged onAnimationStart, height = ${safeParams.dataBinding.playerContainer.height}")
            }
        })
        va.start()
    }
}
