/*
 * Hides the title layout through the view model, then tells kPlayer to show its port selection.
 */
package com.galtabex.classroom.modules.player

internal object ShowServerAction : Function1<ClassPlayerParams, Unit> {
    override fun invoke(params: ClassPlayerParams) {
        params.viewModel.isShowTitleLayout.value = false
        params.liveManager.kPlayer.showPortSelect(true)
    }
}
