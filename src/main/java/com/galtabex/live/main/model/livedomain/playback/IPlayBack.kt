/*
 * Declares the playback channel: clip timing and duration, live timestamp, seeking, EOF and
 * buffering state, plus starting playback with a player listener and registering data and metadata
 * callbacks.
 */
package com.galtabex.live.main.model.livedomain.playback

import com.galtabex.live.main.model.livedomain.player.IPlayer
import com.galtabex.live.model.livedomain.PlayBackable

interface IPlayBack : PlayBackable {
    /**
     * 片段时序起始点
     */
    fun getClipStart(): Int
    /**
     * 获取播放总时间
     */
    fun getDuration(): Int
    /**
     * 当前sessionId
     */
    fun getCurrSessionId(): String

    /**
     * 直播最新时间戳
     */
    fun getLatestTime(): Long
    /**
     * 是否正在网络查找元数据包
     */
    fun isSeeking(): Boolean
    /**
     *通道是否进入eof
     */
    fun isEof(): Boolean

    /**
     * 播放是否处于buffering状态
     */
    fun isCaching(): Boolean
    /**
     * 开始回看
     * @param mPlayBackListener 播放器回调
     */
    fun startPlayBack(mPlayBackListener: IPlayer.PlayBackStateListener)

    /**
     * Registers the data receiver separately from the listener given to startPlayBack.
     */
    fun setPlayBackCallBack(dataCallBack: PlayBackCallBack)
    /**
     * 注册当前元数据包接收完成回调
     */
    fun setMetaReceiveCallback(callback: () -> Unit)

    /**
     * playBack通道跳转指定进度
     * @param sessionId 指定sessionId
     * @param playProgress 播放进度[0,1]
     */
    fun seekTo(sessionId: String, playProgress: Float)
}
