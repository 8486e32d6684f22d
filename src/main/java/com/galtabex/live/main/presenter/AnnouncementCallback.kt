/*
 * Adapts EventManager's announcement handler to a plain function so each received DownAnnouncement
 * is forwarded unchanged.
 */
package com.galtabex.live.main.presenter

import com.galtabex.live.EventManager
import com.galtabex.live.model.proto.message.DownAnnouncement

class AnnouncementCallback(private val manager: EventManager)
    : (DownAnnouncement) -> Unit {

    override fun invoke(announcement: DownAnnouncement) {
        manager.announcementChangeCallback(announcement)
    }
}
