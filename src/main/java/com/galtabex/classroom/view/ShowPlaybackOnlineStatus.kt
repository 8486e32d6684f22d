/*
 * Binding action that marks the player controller layout as online playback; it only ever sets the
 * flag to true.
 */
package com.galtabex.classroom.view

import com.galtabex.classroom.databinding.ClassroomActivityBinding

/**
 * 显示点播回放状态
 */
internal object ShowPlaybackOnlineStatus : (ClassroomActivityBinding) -> Unit {

    override fun invoke(binding: ClassroomActivityBinding) {
        binding.playerControllerLayout.isPlaybackOnline = true
    }
}
