/*
 * Returns the origin timeline from the live manager's kPlayer, read fresh on each call.
 */
package com.galtabex.classroom.view

import com.galtabex.live.LiveManager

internal class OriginTimelineProvider(private val liveManager: LiveManager) : () -> Long {
    override fun invoke(): Long = liveManager.kPlayer.getOriginTimeline()
}
