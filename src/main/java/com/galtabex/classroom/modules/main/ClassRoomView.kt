/*
 * Declares what a classroom screen must provide: nullable sub-views for the player, discussion,
 * announcements, speaking and a web plugin, plus commands for live and playback status, the title
 * bar, toasts, dialogs, volume and permissions. It also holds a mutable presenter reference and a
 * timeline supplier that callers can read or replace.
 */
package com.galtabex.classroom.modules.main

import android.content.Intent

import com.galtabex.classroom.model.bean.NpsResponse
import com.galtabex.classroom.modules.announcement.IAnnouncementView
import com.galtabex.classroom.modules.discuss.IDiscussView
import com.galtabex.classroom.modules.player.IClassPlayerView
import com.galtabex.classroom.modules.speak.IAudioAndVideoSpeakView
import com.galtabex.custom.classroom.plugin.view.ICustomWebView
import com.galtabex.live.RoomInfo

interface ClassRoomView {
    var hasDisplayCutout: Boolean
    /**
     * Held as a function so the time source can be swapped at runtime; each call returns the
     * current timeline value as a Long.
     */
    var getTimeline: () -> Long
    var presenter: ClassRoomPresenter?

    val customWebView: ICustomWebView?

    val classPlayerView: IClassPlayerView?

    val discussView: IDiscussView?

    val announcementView: IAnnouncementView?

    val audioAndVideoSpeakView: IAudioAndVideoSpeakView?

    fun requestPermissions(permissions: Array<String>, block: (Boolean) -> Unit)

    fun finishClassroom()
    fun sendBroadcast(intent: Intent)
    fun isScreenPortrait() : Boolean
    fun isKeyboardShowing():Boolean
    fun showVolumeLightChangeUI(type: Int, percent: Float)

    fun updateOnlineCount(count:Int)
    fun showPlaybackStatus()
    fun showPlaybackOnlineStatus()
    fun showLiveStatus()
    fun hideTitleBar()
    fun showTitleBar()
    fun updateNetworkRegister(regist:Boolean)
    fun updateRoomInfo(roomInfo: RoomInfo?)
    fun updateVolume(volume: Float): Boolean
    fun showNpsDialog(npsResponse:NpsResponse,isFirstTimeShowNps:Boolean)
    fun showToast(text:String)
    fun showToast(text: String, res: Int)
    fun showPermissionAlert(text: String)
    fun superOnBackPressed()
    fun rotate(rotate:Boolean)

}
