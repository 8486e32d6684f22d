/*
 * Controls one live room, handed out through the callback of Klive.createPlayerFragment. The room
 * is entered in one of three ways: login for a live session, whose block receives the RoomInfo;
 * loginM3u8 with a list of HlsData; or loginMp4 with a local file and its md5. Room events reach
 * the EventManager set via setEventManager, and pass-through External messages reach every
 * callback added with addExternalMessageCallback.
 */
package com.galtabex.live

import com.galtabex.live.main.model.bean.Login
import com.galtabex.live.main.ui.KPlayer
import com.galtabex.live.model.proto.message.DownError
import com.galtabex.live.model.proto.message.External

/**
 * The host sends a discussion as plain text, and sends External messages addressed to roles
 * through ExternalMessage. getLiveError and getOfflineRoomId may return null.
 */
interface LiveManager {
    /**
     * 获取播放器
     */
    val kPlayer: KPlayer

    /**
     * 登录直播间
     */
    fun login(
        login: Login,
        className: String,
        block: (RoomInfo) -> Unit// 拿到房间信息后回调
    )


    /**
     * 离线房间id
     */
    fun getOfflineRoomId() : String?

    /**
     * 登录 m3u8 回放
     */
    fun loginM3u8(
        hlsDatas: List<HlsData>,
        className: String
    )
    /**
     * 登录 mp4 回放
     */
    fun loginMp4(
        filePath: String,// mp4路径
        className: String,
        md5: String // 与filePath匹配的md5校验
    )

    /**
     *  直播间错误
     */
    fun getLiveError(): DownError?

    /**
     * 设置直播间事件回调
     */
    fun setEventManager(eventManager: EventManager)

    /**
     * 外部讨论
     */
    fun sendDiscuss(discuss: String)

    /**
     * 加入view的回调，如果需要修改ppt布局则自己实现
     */
    fun setViewAdapter(playerViewAdapter: PlayerViewAdapter)

    /**
     * 外部发送消息
     */
    fun sendExternalMessage(externalMessage: ExternalMessage)
    /**
     * 全局添加透传消息通道
     */
    fun addExternalMessageCallback(callback: (External)->Unit)
}
