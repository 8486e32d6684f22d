/*
 * Calls updateSize on the YUV view, then posts a log of that view's visibility, width, height and
 * measured size together with its layout's width and height.
 */
package com.galtabex.classroom.modules.player

import com.galtabex.classroom.common.log

internal class TeacherCameraRunnable(private val action: TeacherCameraUpdate, private val safeParams: ClassPlayerParams) : Runnable {
    override fun run() {
        safeParams.dataBinding.yuvView.updateSize()
        // Posting defers the log to a later message on the view's thread instead of running it
        // inside run().
        safeParams.dataBinding.yuvView.post {
            log(action.view.TAG, "onAvatarCheckedChanged: yuvView.visibility = ${safeParams.dataBinding.yuvView.visibility}, width = ${safeParams.dataBinding.yuvView.width} , height = ${safeParams.dataBinding.yuvView.height}, measureWidth = ${safeParams.dataBinding.yuvView.measuredWidth}, measureHeight = ${safeParams.dataBinding.yuvView.measuredHeight}, yuvViewLayout.width = ${safeParams.dataBinding.yuvViewLayout.width}, yuvViewLayout.height = ${safeParams.dataBinding.yuvViewLayout.height}")
        }
    }
}
