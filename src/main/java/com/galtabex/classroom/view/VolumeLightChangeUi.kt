/*
 * Binding action that shows the volume/brightness overlay with an icon and a percentage for one
 * adjustment.
 */
package com.galtabex.classroom.view

import com.galtabex.classroom.R
import com.galtabex.classroom.common.visible
import com.galtabex.classroom.databinding.ClassroomActivityBinding

internal class VolumeLightChangeUi(private val type: Int, private val percent: Float) : (ClassroomActivityBinding) -> Unit {

    override fun invoke(binding: ClassroomActivityBinding) {
        binding.playerControllerLayout.volumeBrightLayout.visible()
        // Type picks a volume or brightness icon, and a percent of 0 or less picks its zero icon.
        // Any other type leaves the current icon unchanged.
        when(type){
            ClassroomActivity.TYPE_VOLUME -> {
                binding.playerControllerLayout.volumeBrightImage.setImageResource(
                    if (percent > 0) R.drawable.classroom_ic_volume else R.drawable.classroom_ic_volume_zero)
            }
            ClassroomActivity.TYPE_LIGHT -> binding.playerControllerLayout.volumeBrightImage.setImageResource(
                if (percent > 0) R.drawable.classroom_ic_light else R.drawable.classroom_ic_light_zero)
        }
        // percent is a fraction, and toInt truncates, so 0.456 is shown as 45%.
        binding.playerControllerLayout.volumeBrightText.text = "${(percent * 100).toInt()}%"
    }
}
