/*
 * Passes visible to the controller's outline button through visibleElseGone, so one action can
 * show or hide it.
 */
package com.galtabex.classroom.modules.player

import com.galtabex.classroom.common.visibleElseGone

class UpdateOutlineViewAction(private val visible: Boolean) : (ClassPlayerParams) -> Unit {
    override fun invoke(safeParams: ClassPlayerParams) {
        safeParams.dataBinding.playerControllerLayout.buttonOutline.visibleElseGone(visible)
    }
}
