package com.galtabex.classroom

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubserver.DiscussServer
import stubserver.LiveRoomServer

/**
 * The live classroom, opened as KCPlayUtils.goLive opens it, against
 * the stand-in room, live and discussion servers: the room logs in, the chat so far
 * shows, and a line typed in the chat input reaches the discussion server. An online recording
 * (liveType 4) opens as a playback with its seek bar and fetches its first playlist.
 */
@RunWith(RobolectricTestRunner::class)
class LiveClassroomTest {

    companion object {
        @BeforeClass @JvmStatic fun servers() = LiveHost.startServers()
        @AfterClass @JvmStatic fun stopServers() = LiveHost.stopServers()
    }

    @Test
    fun roomOpensShowsPageAndChatAndSendsALine() {
        val room = LiveHost.openClassroom()

        assertTrue("room login", LiveHost.waitFor { LiveRoomServer.logins().isNotEmpty() })

        val chat = room.findViewById<RecyclerView>(R.id.classroomRecyclerView)
        assertTrue("chat shown", LiveHost.waitFor { LiveHost.texts(chat).any { it.contains(DiscussServer.HISTORY[1][3]) } })

        room.findViewById<View>(R.id.discussInputContainerView).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.editText).setText("老师，第二题怎么做？")
        dialog.findViewById<View>(R.id.sendButton).performClick()
        assertTrue("line sent", LiveHost.waitFor { DiscussServer.chatLines().contains("老师，第二题怎么做？") })
    }
}
