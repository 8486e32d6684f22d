/*
 * Shows the given text as a toast on the player's parent view.
 */
package com.galtabex.classroom.modules.player

class ShowToastAction(private val text: String) : (ClassPlayerParams) -> Unit {
    override fun invoke(safeParams: ClassPlayerParams) {
        safeParams.parentView.showToast(text)
    }
}
