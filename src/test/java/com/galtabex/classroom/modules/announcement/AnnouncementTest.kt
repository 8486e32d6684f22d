/*
 * Checks the classroom's announcements in one pass: the count the open button shows after the
 * getMsgRecord reply, that request's role and room id, the announcement pushed over the room
 * socket appearing in the toast view, and the list widget opened by the button. The servers start
 * once for the class, and the room opens with default lesson flags.
 */
package com.galtabex.classroom.modules.announcement

import android.view.View
import android.widget.Button
import com.galtabex.classroom.ClassroomApi
import com.galtabex.classroom.LiveHost
import com.galtabex.classroom.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.LiveRoomServer
import stubserver.StubServer

/**
 * The classroom's announcements. Also a ClassroomRequest (CRQ) screen test: the
 * announcement list comes from the stand-in StubServer's announcement/student/getMsgRecord; the announcement the
 * teacher pushes on the room socket shows as a toast.
 */
@RunWith(RobolectricTestRunner::class)
class AnnouncementTest {

    /**
     * Started once for the class and stopped after its last test.
     */
    companion object {
        @BeforeClass @JvmStatic fun servers() = LiveHost.startServers()
        @AfterClass @JvmStatic fun stopServers() = LiveHost.stopServers()
    }

    @Test
    fun listFromServerAndPushedToast() {
        val room = LiveHost.openClassroom()
        val button = room.findViewById<Button>(R.id.classroomButtonOpenAnnouncement)
        // The button's label carries the count of the three records that the getMsgRecord answer
        // lists. It is polled because the reply arrives after the room opens.
        assertTrue("count from CRQ", LiveHost.waitFor { button.text == "公告3" })
        val request = StubServer.lastRequest("/announcement/student/getMsgRecord")!!
        // role is recorded by StubServer for each request and tells which client side made it.
        assertEquals("classroom", request.role)
        // The room id sent must equal the one held by the classroom bean that the room opened
        // with.
        assertEquals(ClassroomApi.classroomBean.getRoomId(), request.param("roomId"))

        val toast = room.findViewById<View>(R.id.announcementToast)
        // The toast is polled for the exact announcement text that LiveRoomServer pushes.
        assertTrue("pushed toast", LiveHost.waitFor { LiveHost.texts(toast).contains(LiveRoomServer.ANNOUNCEMENT) })

        button.performClick()
        val widget = room.findViewById<View>(R.id.announcementWidget)
        // Passes only once the widget is visible and shows the header and both the first and last
        // of the three items.
        assertTrue("list shown", LiveHost.waitFor {
            widget.visibility == View.VISIBLE && LiveHost.texts(widget).containsAll(listOf("公告（共3条）", "Announcement 1", "Announcement 3"))
        })
    }
}
