/*
 * Implements LiveManager by forwarding each call to one PlayerFragment and its presenter. The
 * login variants first record the class name in Env and then hand off to the fragment. Full login
 * also stores the Login and refreshes the stream reporter, and it stores the RoomInfo callback on
 * the fragment before the presenter's login starts. Queries and messages go through the presenter
 * and its live model; they return null or do nothing when either is null.
 */
package com.galtabex.live

import com.galtabex.live.main.model.AndroidStreamReporter
import com.galtabex.live.main.model.bean.Login
import com.galtabex.live.main.ui.KPlayer
import com.galtabex.live.main.ui.PlayerFragment
import com.galtabex.live.model.proto.message.DownError
import com.galtabex.live.model.proto.message.External
import com.galtabex.live.utils.doLog

/**
 * The fragment is the only collaborator; every view, player and presenter reference is read from
 * it on each call.
 */
class LiveManagerImp(private val playerFragment: PlayerFragment) : LiveManager {
    override fun setViewAdapter(playerViewAdapter: PlayerViewAdapter) {
        playerFragment.setCameraView(playerViewAdapter.getTeacherFaceView())
        playerFragment.setSpeakView(playerViewAdapter.getSpeakView())
        playerFragment.setSpeakUsersView(playerViewAdapter.getSpeakUsersView())
        playerFragment.setMultiVideoView(playerViewAdapter.getMultiVideoView())
    }

    override fun setEventManager(eventManager: EventManager) {
        doLog(javaClass.name, "setEventManager")
        playerFragment.presenter.setEventManager(eventManager)
    }

    /**
     * The fragment itself serves as the KPlayer.
     */
    override val kPlayer: KPlayer get() {
        return playerFragment
    }

    /**
     * Env and the callback are filled before the presenter login runs.
     */
    override fun login(login: Login, className: String, block: (RoomInfo) -> Unit) {
        Env.className = className
        Env.sLogin = login
        AndroidStreamReporter.updateReporter()
        playerFragment.loginCallback = block
        playerFragment.presenter?.login()
    }

    override fun loginM3u8(hlsDatas: List<HlsData>, className: String) {
        Env.className = className
        playerFragment.loginM3u8(hlsDatas)
    }

    override fun loginMp4(filePath: String, className: String, md5: String) {
        Env.className = className
        playerFragment.loginMp4(filePath, md5)
    }

    override fun getLiveError(): DownError? {
        return playerFragment.presenter?.liveModel?.getLiveError()
    }

    override fun sendDiscuss(discuss: String) {
        // A discussion is sent only when the room is both live and logged in; a null presenter
        // counts as neither, so the text is dropped.
        if (playerFragment.presenter?.isLive() == true && playerFragment.presenter?.isLogin() == true) {
            playerFragment.presenter?.liveModel?.commitDiscuss(discuss)
        }
    }

    override fun getOfflineRoomId(): String? {
        return playerFragment.presenter?.getOfflineRoomId()
    }

    override fun sendExternalMessage(externalMessage: ExternalMessage) {
        playerFragment.presenter?.let { it.sendExternalMessage(externalMessage) }
    }

    override fun addExternalMessageCallback(callback: (External) -> Unit) {
        doLog(javaClass.name, "addExternalMessageCallback")
        playerFragment.presenter?.addExternalMessageCallabck(callback)
    }
}
