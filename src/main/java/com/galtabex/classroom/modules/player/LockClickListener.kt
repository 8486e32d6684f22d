/*
 * Handles the lock button. It first hides the title layout through the view model, then calls the
 * player view's lockOrUnlock with no argument.
 */
package com.galtabex.classroom.modules.player

import android.view.View

internal class LockClickListener(private val parent: ClassPlayerViewInit, private val params: ClassPlayerParams) : View.OnClickListener {
    override fun onClick(view: View) {
        params.viewModel.isShowTitleLayout.value = false
        parent.parent.lockOrUnlock()
    }
}
