/*
 * Binds the practice screen's player view to the given audio, then defers the activity's scroll
 * view layout observation until after that view's pending work.
 */
package com.zenletia.galtabex.lesson.practice.ui

import androidx.constraintlayout.widget.ConstraintLayout
import com.zenletia.galtabex.R

internal class MaterialPlayerRunnable(private val activity : AfterClassPracticeActivity, private val audio : String) : Runnable {
    override fun run() {

        val view = activity.findViewById<ConstraintLayout>(R.id.player)
        activity.setPlayerView(audio, view)
        // Posting to the player view runs the call after the current message, once the new player
        // view has been set.
        activity.findViewById<ConstraintLayout>(R.id.player).post {
            activity.observeScrollViewLayout()
        }
    }


}
