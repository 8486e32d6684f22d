/*
 * Handles the unlock button by calling lockOrUnlock(false), then setControllerStatus(false), then
 * setHideControllerTask on the player view.
 */
package com.galtabex.classroom.modules.player

import android.view.View

internal class UnlockClickListener(private val parent: ClassPlayerViewInit) : View.OnClickListener {
    override fun onClick(view: View) {
        parent.parent.lockOrUnlock(false)
        parent.parent.setControllerStatus(false)
        parent.parent.setHideControllerTask()
    }
}
