/*
 * Stateless binding action that hides the controller's volume and brightness layout with the
 * gone() extension.
 */
package com.galtabex.classroom.view

import com.galtabex.classroom.common.gone
import com.galtabex.classroom.databinding.ClassroomActivityBinding

object HideVolumeBrightAction : (ClassroomActivityBinding) -> Unit {
    override fun invoke(binding: ClassroomActivityBinding) {
        binding.playerControllerLayout.volumeBrightLayout.gone()
    }
}
