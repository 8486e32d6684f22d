/*
 * Wires the player controller's back, more and no-Wifi proceed buttons to listeners, and gives the
 * landscape settings menu the activity's settings callback. Each listener reaches the activity
 * through this initializer's activity field.
 */
package com.galtabex.classroom.view

import com.galtabex.classroom.databinding.ClassroomActivityBinding

internal class ClassroomBindingInitializer(internal val activity: ClassroomActivity) : (ClassroomActivityBinding) -> Unit {
    override fun invoke(binding: ClassroomActivityBinding) {
        binding.playerControllerLayout.buttonBack.setOnClickListener(BackClickListener(this))
        binding.playerControllerLayout.moreButton.setOnClickListener(SettingsClickListener(this))
        binding.playerControllerLayout.settingsMenuLandscape.settingsCallback = activity.settingsCallback
        // The proceed listener also keeps the binding so it can hide the no-Wifi container itself.
        binding.playerControllerLayout.noWifiProceedPlay.setOnClickListener(NoWifiProceedClickListener(this, binding))
    }
}
