package com.galtabex.classroom.modules.player

import androidx.lifecycle.Observer

/**
 * Passes each show flag it receives to animateTitleBar on the outer player view.
 */
class TitleBarObserver(private val owner: ClassPlayerViewInit1) : Observer<Boolean> {
    override fun onChanged(show: Boolean) {
        owner.outer.run {
            animateTitleBar(show)
        }
    }
}
