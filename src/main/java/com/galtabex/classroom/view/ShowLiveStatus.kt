/*
 * Binding action that switches the classroom layout into live mode by setting isLive to true.
 */
package com.galtabex.classroom.view

import com.galtabex.classroom.databinding.ClassroomActivityBinding

internal object ShowLiveStatus : (ClassroomActivityBinding) -> Unit {
        override fun invoke(binding: ClassroomActivityBinding) {
                binding.isLive = true
        }
}
