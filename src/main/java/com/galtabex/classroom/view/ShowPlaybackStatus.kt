/*
 * Binding action that sets the binding's isPlayback flag to true and leaves the other flags
 * unchanged.
 */
package com.galtabex.classroom.view

import com.galtabex.classroom.databinding.ClassroomActivityBinding

/**
 * 显示回放状态
 */
internal object ShowPlaybackStatus : (ClassroomActivityBinding) -> Unit {

    override fun invoke(binding: ClassroomActivityBinding) {
        binding.isPlayback = true
    }
}
