package com.galtabex.classroom.modules.player

import android.content.Context
import com.galtabex.classroom.common.DisplayUtil
import com.galtabex.classroom.common.visibleElseGone

internal class TeacherCameraUpdate(val view: ClassPlayerView, val visible: Boolean) : (ClassPlayerParams) -> Unit {

    override fun invoke(params: ClassPlayerParams) {
        params.dataBinding.yuvViewLayout.visibleElseGone(visible)
        params.dataBinding.yuvView.visibleElseGone(visible)
        // parentView must be a Context here, or this cast throws.
        if (DisplayUtil.isScreenLandscape(params.parentView as Context)) {
            view.resizeLayout()
        } else {
            view.layoutTeacherCamera()
        }
        // LayoutTeacherCameraAction posts its clamp, so it runs after the visibility changes and the resize above
        // have been applied.
        LayoutTeacherCameraAction(view).invoke(params)
    }
}
