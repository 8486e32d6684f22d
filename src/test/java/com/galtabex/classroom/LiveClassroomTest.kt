package com.galtabex.classroom

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.classroom.view.ClassroomActivity
import com.galtabex.live.main.ui.widget.NewPdfView
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubserver.DiscussServer
import stubserver.LiveRoomServer

/**
 * jobs.md row 105: the live classroom, opened as KCPlayUtils.goLive opens it (ClassroomApi.goClassroom), against
 * the stand-in room, live and discussion servers: the room logs in, courseware page 1 shows, the chat so far
 * shows, and a line typed in the chat input reaches the discussion server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveClassroomTest {

    companion object {
        @BeforeClass @JvmStatic fun servers() = LiveHost.startServers()
        @AfterClass @JvmStatic fun stopServers() = LiveHost.stopServers()
    }

    @Test
    fun roomOpensShowsPageAndChatAndSendsALine() {
        LiveHost.init()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ClassroomApi.goClassroom(host, LiveHost.bean(), LiveHost.lesson())
        val intent = shadowOf(host).nextStartedActivity
        val room = Robolectric.buildActivity(ClassroomActivity::class.java, intent).setup().get()
        val root = room.window.decorView

        assertTrue("room login", LiveHost.waitFor { LiveRoomServer.logins().isNotEmpty() })
        assertTrue("page 1 shown", LiveHost.waitFor { LiveHost.views(root).filterIsInstance<NewPdfView>().any { it.currPage == 0 } })
        val chat = room.findViewById<RecyclerView>(R.id.classroomRecyclerView)
        assertTrue("chat shown", LiveHost.waitFor { LiveHost.texts(chat).any { it.contains(DiscussServer.HISTORY[1][3]) } })

        room.findViewById<View>(R.id.discussInputContainerView).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.editText).setText("老师，第二题怎么做？")
        dialog.findViewById<View>(R.id.sendButton).performClick()
        assertTrue("line sent", LiveHost.waitFor { DiscussServer.chatLines().contains("老师，第二题怎么做？") })
    }
}
