package com.galtabex.live.rtmp.room

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.classroom.LiveHost
import com.galtabex.classroom.R
import com.galtabex.discuss.common.bean.Message
import com.galtabex.live.rtmp.room.widget.CourseListDialog
import com.galtabex.live.rtmp.room.widget.DiscussAdapter
import com.galtabex.live.rtmp.room.widget.FloatWindowManager
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.DiscussServer
import stubserver.StubServer

/**
 * The RTMP room, opened as KCPlayUtils.goRtmpLive opens it (ClassroomApi.goRtmproom): it asks the
 * stand-in server for the pull links (RtmpRequest) and gives them to the bound PlayerService's player, shows the chat
 * from the discussion server, sends a typed line, shows a pushed announcement and opens the course list page.
 * The stream itself can't play here (no RTMP client: the stand-in data source fails to open).
 */
@RunWith(RobolectricTestRunner::class)
class RtmpRoomActivityTest {

    companion object {
        @BeforeClass @JvmStatic fun servers() = LiveHost.startServers()
        @AfterClass @JvmStatic fun stopServers() = LiveHost.stopServers()
    }

    @Test
    fun roomPlaysPullLinksShowsChatSendsLineAndAnnouncement() {
        LiveHost.bindable(PlayerService::class.java)
        val room = LiveHost.openRtmpRoom()

        assertTrue("player given the links", LiveHost.waitFor { FloatWindowManager.playerService?.allPlayUrls?.size == 3 })
        assertEquals(room.roomId, StubServer.lastRequest("/room-core/api/rtmp/pullLink").query["roomId"])
        assertTrue(FloatWindowManager.playerService!!.allPlayUrls[0].endsWith("/h5/pullLink/1"))
        val chat = room.findViewById<RecyclerView>(R.id.discussListView)
        assertTrue("chat shown", LiveHost.waitFor { LiveHost.texts(chat).any { it.contains(DiscussServer.HISTORY[2][3]) } })

        val line = "老师，第5题再讲一遍"
        room.findViewById<View>(R.id.openEditDialog).performClick()
        room.discussInputDialog.viewBinding.editText.setText(line)
        room.discussInputDialog.viewBinding.sendDiscuss.performClick()
        assertTrue("line sent", LiveHost.waitFor { DiscussServer.chatLines().contains(line) })
        assertTrue("line shown", LiveHost.waitFor { LiveHost.texts(chat).any { it.contains(line) } })
        (1..200).forEach { DiscussServer.say("第${it}条") }
        assertTrue("newest of 200 kept", LiveHost.waitFor { ((chat.adapter as DiscussAdapter).datas.last() as Message).text == "第200条" })

        DiscussServer.external(104, """{"data":[{"announcement":"今晚八点答疑","createTime":1700000000000,"id":7,"roomId":"${room.roomId}"}]}""")
        val announcement = room.findViewById<TextView>(R.id.announcementContent)
        assertTrue("announcement shown", LiveHost.waitFor { announcement.text == "今晚八点答疑" && announcement.isShown })

        room.findViewById<View>(R.id.openCourseList).performClick()
        val courses = ShadowDialog.getLatestDialog() as CourseListDialog
        assertTrue(shadowOf(courses.viewBinding.webview).lastLoadedUrl.endsWith("/activity/#/shoplist?roomId=${room.roomId}&index=0"))
        room.finish()
    }
}
