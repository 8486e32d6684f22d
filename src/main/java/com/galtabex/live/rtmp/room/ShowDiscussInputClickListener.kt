/*
 * Click listener for the discussion input, usable only when the live state is past DEFAULT. A user
 * whom the presenter's isGag flag marks as gagged gets a toast; anyone else sees the input dialog.
 */
package com.galtabex.live.rtmp.room

import android.view.View
import com.galtabex.classroom.ClassroomApi

class ShowDiscussInputClickListener(private val activity: RtmpRoomActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        activity.apply {
            activity.isLogin {
                if (activity.rtmpRoomPresenter.isGag) {
                    ClassroomApi.classroomService.showAppToast("您已被禁言！")
                } else {
                    discussInputDialog.show()
                }
            }
        }
    }
}
