/*
 * Clamps the teacher camera view's x and y to the root view's bounds, then logs the resulting
 * position.
 */
package com.galtabex.classroom.modules.player

import com.galtabex.classroom.common.log

internal class TeacherCameraPositionRunnable(private val parent: LayoutTeacherCameraAction, private val params: ClassPlayerParams) : Runnable {
    override fun run() {
        // Keep the teacher camera view inside the root view
        params.dataBinding.yuvViewLayout.x = (Math.max(0F, params.dataBinding.yuvViewLayout.x)).coerceAtMost(params.dataBinding.rootView.width - params.dataBinding.yuvViewLayout.width.toFloat())
        params.dataBinding.yuvViewLayout.y = (Math.max(0F, params.dataBinding.yuvViewLayout.y)).coerceAtMost(params.dataBinding.rootView.height - params.dataBinding.yuvViewLayout.height.toFloat())

        log(parent.parent.TAG, "yuvViewLayout.x = ${params.dataBinding.yuvViewLayout.x}, yuvViewLayout.y = ${params.dataBinding.yuvViewLayout.y}")
    }
}
