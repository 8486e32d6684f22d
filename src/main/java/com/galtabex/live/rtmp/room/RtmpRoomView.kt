/*
 * Defines what a live-room screen must provide: discussion list updates and deletions, the learner
 * count, external messages, product cards, announcements, class name, course list, live state and
 * pull URLs.
 */
package com.galtabex.live.rtmp.room

import com.galtabex.custom.classroom.plugin.view.ICustomWebView
import com.galtabex.discuss.common.bean.Message
import com.galtabex.live.discuss.packet.DownDiscussMessageDeletePacket
import com.galtabex.live.model.proto.message.External
import com.galtabex.live.rtmp.room.bean.AnnouncementData
import com.galtabex.live.rtmp.room.bean.Good

interface RtmpRoomView {

    fun deleteDiscuss(delete: DownDiscussMessageDeletePacket)
    // 学员本节课的学习人数
    fun setLearnCount(learnCount: Int)

    fun onExternal(external: External)

    /**
     * The return type allows null, so callers must handle a screen with no custom web view.
     */
    fun getCustomWebView(): ICustomWebView?

    fun showTicketed()

    fun showCard(good: Good)

    fun closeCard()

    fun showAnnouncement(announcementData: AnnouncementData?)

    fun  setClassName(className: String)

    // 设置课件列表
    fun refreshCourseList()

    fun isCourseListShowing(): Boolean

    fun setDiscussData(messageList: List<Message>)

    fun setLiveState(state: Int)

    /**
     * Receives a list of stream URLs rather than a single one.
     */
    fun setPlayUrl(pullLink: List<String>)
}
