/*
 * Passes the stored background flag to the live manager's kPlayer when it is run with player
 * params.
 */
package com.galtabex.classroom.modules.player

internal class SetBackgroundAction(private val backGround: Boolean) : Function1<ClassPlayerParams, Unit> {
    override fun invoke(params: ClassPlayerParams) {
        params.liveManager.kPlayer.setBackground(backGround)
    }
}
