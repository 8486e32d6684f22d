/*
 * Handles a chosen outline item. It logs the progress, calls setControllerStatus(false) and
 * setHideControllerTask, and then asks the presenter, if there is one, to seek to that progress.
 */
package com.galtabex.classroom.modules.player

import com.galtabex.classroom.common.log

internal class OutlineItemClickCallback(private val parent: ClassPlayerViewInit): Function1<Float, Unit> {
    override fun invoke(progress: Float) {
        log(parent.parent.TAG, "onOutlineItemClickCallback, progress: $progress")
        parent.parent.setControllerStatus(false)
        parent.parent.setHideControllerTask()
        parent.parent.presenter?.seekTo(progress)
    }
}
