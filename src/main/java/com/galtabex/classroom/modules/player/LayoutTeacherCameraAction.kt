/*
 * Posts a TeacherCameraPositionRunnable to the camera view, so the camera's position is clamped
 * later on the UI thread rather than immediately.
 */
package com.galtabex.classroom.modules.player

internal class LayoutTeacherCameraAction(val parent: ClassPlayerView) : Function1<ClassPlayerParams, Unit> {
    override fun invoke(params: ClassPlayerParams) {
        params.run {
            dataBinding.yuvViewLayout.post (TeacherCameraPositionRunnable(this@LayoutTeacherCameraAction, params))
        }
    }
}
