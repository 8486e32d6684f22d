/*
 * Binding action that gives the live manager a PlayerViewAdapterImpl over that binding.
 * LiveManagerInitializer passes it to safeDatabinding.
 */
package com.galtabex.classroom.view

import com.galtabex.classroom.databinding.ClassroomActivityBinding
import com.galtabex.live.LiveManager

internal class SetViewAdapterAction(private val liveManager: LiveManager) : (ClassroomActivityBinding) -> Unit {
    override fun invoke(binding: ClassroomActivityBinding) {
        liveManager.setViewAdapter(PlayerViewAdapterImpl(binding))
    }
}
