/*
 * Click listener that runs only when the live state is past DEFAULT. It then records a
 * picture-in-picture tracker event and calls the activity's startPictureInPicture; otherwise
 * isLogin only shows a toast.
 */
package com.galtabex.live.rtmp.room

import android.view.View
import com.galtabex.classroom.tracker.ClassroomTracker
import com.galtabex.classroom.tracker.TrackerEvent

class OpenPipClickListener(private val activity: RtmpRoomActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.apply {
            activity.isLogin {
                ClassroomTracker.rtmpTracker(TrackerEvent.PIPBtnClick)
                activity.startPictureInPicture()
            }
        }
    }
}
