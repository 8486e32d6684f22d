package com.galtabex.classroom.klive

import com.galtabex.live.HotspotData
import com.galtabex.live.RoomInfo
import com.galtabex.live.main.model.http.bean.PlaybackInfo
import com.galtabex.live.model.proto.message.DownAnnouncement
import com.galtabex.live.model.proto.message.DownVideoEnd
import com.galtabex.live.model.proto.message.DownVideoStart
import com.galtabex.live.model.proto.message.OneDiscuss

/**
 * Live-room events delivered to the classroom. The lists in onReceiveNewDiscuss and
 * onReceiveOutLineData are nullable, so implementations must handle null as well as an empty list.
 * Node selection passes both the chosen node and its original node.
 */
interface KliveAdapter {

    /**
     * پایان کلاس لایو
     */
    fun onKliveOver()

    /**
     * ورود به کلاس
     */
    fun liveIn()

    /**
     * بستن ویدئو لایو .
     */
    fun liveOut()

    /**
     * سلکت نودلایو [node] و نود اصلی آن [originalNode]
     */
    fun selectLiveNode(node: String, originalNode: String)

    /**
     * ورود موفق به اتاق کلاس درس
     */
    fun onLoginSuccess(roomInfo: RoomInfo)

    /**
     * شروع ویدئو [downVideoStart]
     */
    fun downVideoStart(downVideoStart: DownVideoStart)

    /**
     * پایان ویدئو [downVideoEnd]
     */
    fun downVideoEnd(downVideoEnd: DownVideoEnd)

    /**
     * تغیر اطلاعات پلی بک
     */
    fun onPlaybackInfoChanged(playbackInfo: PlaybackInfo)

    /**
     * تغیر اطلاعیه [announcement]
     */
    fun onAnnouncementChanged(announcement: DownAnnouncement)

    /**
     * تغیر ایندکس ppt   [index], [totalCount]
     */
    fun onPPTIndexChanged(index: Int, totalCount: Int)

    /**
     * افزودن سوال جدید به لیست [discussList]
     */
    fun onReceiveNewDiscuss(discussList: MutableList<OneDiscuss>)


    /**
     * لیست سرفصل ها [outline]
     */
    fun onReceiveOutLineData(outline: List<HotspotData>)

}
