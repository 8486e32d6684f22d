/*
 * Passes each observed Boolean to the owner's parent animateTitleBar as whether to show the title
 * bar.
 */
package com.galtabex.classroom.modules.player

import androidx.lifecycle.Observer

internal class TitleBarObserver(private val owner: ClassPlayerViewInit) : Observer<Boolean> {
    override fun onChanged(show: Boolean) {
        owner.parent.run {
            animateTitleBar(show)
        }
    }
}
