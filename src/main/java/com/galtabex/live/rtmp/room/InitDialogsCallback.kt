/*
 * Passes a push string to the activity's onOpenPush inside a coroutine launched on the activity's
 * scope.
 */
package com.galtabex.live.rtmp.room

import kotlinx.coroutines.launch

class InitDialogsCallback(private val activity: RtmpRoomActivity) : (String) -> Unit {
    override fun invoke(pushUrl: String) {
        activity.launch {
            activity.onOpenPush(pushUrl)
        }
    }

}
