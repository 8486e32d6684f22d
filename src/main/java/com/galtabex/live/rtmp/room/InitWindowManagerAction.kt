/*
 * Initialises FloatWindowManager with the activity, passing a callback that calls the activity's
 * resetPlayer.
 */
package com.galtabex.live.rtmp.room

import com.galtabex.live.rtmp.room.widget.FloatWindowManager

class InitWindowManagerAction(private val activity: RtmpRoomActivity) : () -> Unit {
    override fun invoke() {
        FloatWindowManager.init(activity) {
            activity.resetPlayer()
        }
    }
}
