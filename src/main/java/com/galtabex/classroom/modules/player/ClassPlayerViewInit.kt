/*
 * Wires up the player controller once params are available. It registers the pause callback and
 * the title bar observer, and attaches the click and outline listeners. It also sizes the teacher
 * camera view and makes it draggable. Each listener keeps this object as its parent and reaches
 * the player view through parent.parent. The resize and fragment-size updates come last, after the
 * listeners and the camera size are in place.
 */
package com.galtabex.classroom.modules.player

import androidx.lifecycle.LifecycleOwner
import com.galtabex.classroom.ClassroomApi
import com.galtabex.classroom.common.DisplayUtil
import kotlin.jvm.internal.Ref

internal class ClassPlayerViewInit(val parent: ClassPlayerView) : Function1<ClassPlayerParams, Unit> {
    override fun invoke(params: ClassPlayerParams) {
        ClassroomApi.setPauseCallback(PauseCallbackAction(params))
        params.viewModel.isShowTitleLayout.observe(params.parentView as LifecycleOwner, TitleBarObserver(this))
        // Copies the player view's current lock state into the freshly bound controller layout.
        params.dataBinding.playerControllerLayout.isLocked = parent.isLocked
        params.dataBinding.playerControllerLayout.buttonCapture.setOnClickListener(CaptureClickListener(this))
        params.dataBinding.playerControllerLayout.buttonOutline.setOnClickListener(OutlineClickListener(params))
        params.dataBinding.playerControllerLayout.playSpeedLandscape.dismiss()
        params.dataBinding.playerControllerLayout.buttonDownload.setOnClickListener(DownloadClickListener(this))
        params.dataBinding.playerControllerLayout.buttonLock.setOnClickListener(LockClickListener(this, params))
        params.dataBinding.playerControllerLayout.buttonUnlock.setOnClickListener(UnlockClickListener(this))
        params.dataBinding.playerControllerLayout.outlineWidget.onOutlineItemClickCallback = OutlineItemClickCallback(this)
        val yuvViewLayout = params.dataBinding.yuvViewLayout
        // Teacher camera view is a square of a third of the screen's short side
        yuvViewLayout.layoutParams.run {
            // Example: in portrait with a screen width of 1080, the width and height both become
            // 360.
            width = if (params.parentView.isScreenPortrait()) {
                DisplayUtil.getScreenWidth(params.parentView) / 3
            } else {
                DisplayUtil.getScreenHeight(params.parentView) / 3
            }
            height = width
            // The layout params are assigned back to the view so that it applies the changed size.
            params.dataBinding.yuvViewLayout.layoutParams = this
        }
        // Each FloatRef is a mutable holder shared with the drag listener. Both start at 0.
        val downX = Ref.FloatRef()
        downX.element = 0F
        val downY = Ref.FloatRef()
        downY.element = 0F
        params.dataBinding.yuvViewLayout.setOnTouchListener(YuvDragTouchListener(this, params, downX, downY))
        parent.resizeLayout()
        parent.updatePlayerFragmentSize()
    }
}
