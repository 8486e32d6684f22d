/*
 * Routes each incoming external discussion packet by its protocol id to an abstract hook that a
 * subclass implements. Announcement and card-goods packets carry a UTF-8 JSON body that Gson
 * parses into bean objects before the hook is called. Card-dismiss and course-list-refresh packets
 * only fire their hooks. Any other id passes the raw External on unchanged. The latest
 * announcement list and card index are kept in fields, so they stay readable after the hooks
 * return.
 */
package com.galtabex.live.rtmp.room

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.galtabex.discuss.IDiscussDataCenter
import com.galtabex.live.discuss.packet.DownDiscussMessageDeletePacket
import com.galtabex.live.discuss.packet.DownExternalPacket
import com.galtabex.live.model.proto.message.External
import com.galtabex.live.rtmp.room.bean.AnnouncementData
import com.galtabex.live.rtmp.room.bean.AnnouncementList
import com.galtabex.live.rtmp.room.bean.CardGoods
import com.galtabex.live.rtmp.room.bean.Good
import com.galtabex.live.utils.doLog
import kotlin.text.Charsets

abstract class DiscussMessageCallback : IDiscussDataCenter.DiscussCallback {

    val PROTOCOL_ID_ANNOUNCEMENT = 104      //公告外设协议Id
    val PROTOCOL_ID_CARD_GOODS = 105        //课卡外设协议Id
    val PROTOCOL_ID_COURSE_LIST_REFRESH = 106  //刷新课程列表
    val PROTOCOL_ID_CARD_DISMISS = 107        //课卡消失

    /**
     * Starts at 0 and changes only when a card-goods packet arrives; it then takes the index of
     * that packet's first good.
     */
    var currCardIndex:Int = 0
         private set

    /**
     * Overwritten by every announcement packet, even when parsing yields null, so it always
     * reflects the latest one.
     */
    var announcementList: AnnouncementList? = null

    abstract fun onDelete(delete: DownDiscussMessageDeletePacket)

    abstract fun onCardMessage(good: Good)

    abstract fun onCardDismiss()

    abstract fun onLiveOver()

    abstract fun onCustomWebViewMessage(external: External)

    abstract fun onAnnouncementMessage(announcementData: AnnouncementData?)

    abstract fun onCourseListRefresh()

    val gson: Gson = GsonBuilder().create()

    override fun onExternelMessage(externalPacket: DownExternalPacket) {
        doLog(javaClass.name, "onExternelMessage:${externalPacket}")

        // Ids are checked in the order 104, 105, 107, 106; any id outside these four falls through
        // to the custom web view hook.
        if (externalPacket.external.externalProtocolId == PROTOCOL_ID_ANNOUNCEMENT) {
            val json = externalPacket.external.body.toString(Charsets.UTF_8)

            announcementList = gson.fromJson(json, AnnouncementList::class.java)
            doLog(javaClass.name, "announcementList:${announcementList}")

            // A null list or an empty data array both end in onAnnouncementMessage(null), so
            // subclasses must treat null as having no announcement to show.
            if (!announcementList?.data.isNullOrEmpty()){
                onAnnouncementMessage(announcementList!!.data[0])
            } else {
                onAnnouncementMessage(null)
            }

        } else if (externalPacket.external.externalProtocolId == PROTOCOL_ID_CARD_GOODS) {

            val json = externalPacket.external.body.toString(Charsets.UTF_8)
            // Only goods[0] is used; currCardIndex is set before onCardMessage runs, so the hook
            // already sees the new index.
            val card = gson.fromJson(json, CardGoods::class.java)

            // 设置全局的cardIndex
            currCardIndex = card.goods[0].index

            // 外设协议类型为有课卡推出
            onCardMessage(card.goods[0])
        } else if (externalPacket.external.externalProtocolId == PROTOCOL_ID_CARD_DISMISS) {
            onCardDismiss()
        } else if(externalPacket.external.externalProtocolId == PROTOCOL_ID_COURSE_LIST_REFRESH) {
            onCourseListRefresh()
        } else {

            // Gets the whole External object, not a parsed body, so the receiver decodes it
            // however it needs.
            onCustomWebViewMessage(externalPacket.external)
        }
    }


}
