package com.galtabex.live.rtmp.room

import android.app.Activity
import android.app.Application
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.classroom.ClassroomApi
import com.galtabex.classroom.LiveHost
import com.galtabex.classroom.R
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.DiscussServer
import stubserver.StubServer

/**
 * jobs.md row 118: the RTMP room, opened as KCPlayUtils.goRtmpLive opens it (ClassroomApi.goRtmproom): it asks the
 * stand-in live server for the pull links and shows the chat so far from the discussion server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RtmpRoomActivityTest {

    companion object {
        @BeforeClass @JvmStatic fun servers() = LiveHost.startServers()
        @AfterClass @JvmStatic fun stopServers() = LiveHost.stopServers()
    }

    @Test
    fun roomGetsPullLinkAndShowsChat() {
        LiveHost.init()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ClassroomApi.goRtmproom(host, LiveHost.bean())
        val room = Robolectric.buildActivity(RtmpRoomActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        assertTrue("pull link asked", LiveHost.waitFor { StubServer.requests("/room-core/api/rtmp/pullLink").isNotEmpty() })
        val chat = room.findViewById<RecyclerView>(R.id.discussListView)
        assertTrue("chat shown", LiveHost.waitFor { LiveHost.texts(chat).any { it.contains(DiscussServer.HISTORY[2][3]) } })
    }
}
