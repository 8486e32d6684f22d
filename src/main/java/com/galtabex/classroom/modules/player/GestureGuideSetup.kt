/*
 * Inflates the gesture guide into the player view and dismisses it on a tap or after a delay.
 */
package com.galtabex.classroom.modules.player

class GestureGuideSetup(val playerView: ClassPlayerView) : (ClassPlayerParams) -> Unit {
    override fun invoke(safeParams: ClassPlayerParams) {
        // If the stub's viewStub is null, the guide stays null and nothing below runs.
        playerView.gestureGuideView = safeParams.dataBinding.playerControllerLayout.gestureGuideViewStub.viewStub?.inflate()
        playerView.gestureGuideView?.let {
            it.setOnClickListener {
                playerView.dismissGuideLayout()
            }
        }
        // Dismiss the guide automatically after 5 seconds
        playerView.gestureGuideView?.postDelayed({ playerView.dismissGuideLayout() }, 5000)
    }
}
