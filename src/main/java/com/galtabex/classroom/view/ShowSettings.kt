/*
 * Binding action that opens the landscape settings menu with the given live, avatar and
 * background-play states.
 */
package com.galtabex.classroom.view

import com.galtabex.classroom.databinding.ClassroomActivityBinding

internal class ShowSettings(
    private val isLive: Boolean?,
    private val isUserOpenAvatar: Boolean?,
    private val backgroundStatus: Boolean?) : (ClassroomActivityBinding) -> Unit {

    override fun invoke(binding: ClassroomActivityBinding) {
        // A null state is shown as false.
        binding.playerControllerLayout.settingsMenuLandscape.show(
            isLive ?: false, isUserOpenAvatar ?: false, backgroundStatus ?: false)
    }
}
