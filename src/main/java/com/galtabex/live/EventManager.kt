/*
 * Callback interface that a host registers through LiveManager.setEventManager to hear about
 * live-room events. These include class ending, service disconnects, audience count, PPT page
 * changes, discussion messages, announcements, playback info, video start and end, hotspots and
 * the user being muted. serviceDisconnectCallback is documented as the cue for the host to call
 * the end-of-class interface itself, because no end bell will arrive after the disconnect. Each
 * method receives either a server message object or plain values such as a count or a page index.
 */
package com.galtabex.live

import com.galtabex.live.main.model.http.bean.PlaybackInfo
import com.galtabex.live.model.proto.message.DownAnnouncement
import com.galtabex.live.model.proto.message.DownDiscuss
import com.galtabex.live.model.proto.message.DownVideoEnd
import com.galtabex.live.model.proto.message.DownVideoStart

interface EventManager {
    /**
     * 上课铃，由服务器下发，下课铃需要直播间管理器内部接收， 故定义一个接口， 让外面知道下课铃发车了
     */
    fun liveOverCallback()
    /**
     * 直播间服务断开连接， 如果没有拿到上下课铃，那么意味着不能调下课接口，自己点取消才登录，那么这时服务一直没有
     * 下课铃的数据传回来， 所以此时应该自己调下接口
     */
    fun serviceDisconnectCallback()
    /**
     * 观看人数变化
     */
    fun onlineAudienceChangeCallback(count: Int)

    /**
     * PPt 页码变化
     */
    fun pptIndexChangeCallback(index: Int, totalCount: Int)

    /**
     * 讨论消息回调
     */
    fun discussCallback(discuss: DownDiscuss)

    /**
     * 公告变化
     */
    fun announcementChangeCallback(annoucement: DownAnnouncement)

    /**
     * 回放信息回调
     */
    fun playbackInfoCallback(paybackInfo: PlaybackInfo)


    /**
     * 视频开始
     */
    fun downVideoStart(start: DownVideoStart)

    /**
     * 视频停止
     */
    fun downVideoEnd(end: DownVideoEnd)

    /**
     * 下发热点
     */
    fun downHotspotCallback(hotspot: List<HotspotData>)


    /**
     * 被禁言
     */
    fun selfDiscussGagCallback(gag: Boolean)
}
