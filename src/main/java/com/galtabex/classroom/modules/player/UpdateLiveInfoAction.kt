/*
 * Sets the controller layout's teacher-online flag and online info text from the values given at
 * construction.
 */
package com.galtabex.classroom.modules.player

class UpdateLiveInfoAction(private val teacherOnline: Boolean, private val onlineInfo: String) : (ClassPlayerParams) -> Unit {
    override fun invoke(safeParams: ClassPlayerParams) {
        safeParams.dataBinding.playerControllerLayout.setIsTeacherOnline(teacherOnline)
        safeParams.dataBinding.playerControllerLayout.setOnlineInfo(onlineInfo)
    }
}
