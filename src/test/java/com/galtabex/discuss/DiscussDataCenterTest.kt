package com.galtabex.discuss

import com.galtabex.classroom.ClassroomApi
import com.galtabex.classroom.LiveHost
import com.galtabex.discuss.common.bean.LiveType
import com.galtabex.discuss.common.bean.Message
import com.galtabex.live.discuss.packet.CloseNoticeType
import com.galtabex.live.discuss.packet.DownExternalPacket
import com.galtabex.live.discuss.packet.ProtocolType
import com.galtabex.live.discuss.packet.UseType
import com.zenletia.galtabex.main.mycourse.KCPlayUtils
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.DiscussServer
import stubserver.StubServer

/**
 * The discussion SDK as the classroom uses it (the app's ClassroomApi.init, DiscussManager.init, a live
 * DiscussDataCenter): it logs in to the stand-in discussion server, gets the chat so far, and a line it sends
 * reaches the server and comes back to every client. The playback source is a different path (HTTP, by time line).
 */
@RunWith(RobolectricTestRunner::class)
class DiscussDataCenterTest {

    companion object {
        @BeforeClass @JvmStatic fun servers() = LiveHost.startServers()
        @AfterClass @JvmStatic fun stopServers() = LiveHost.stopServers()
    }

    /** The classroom the SDK runs in, as ClassroomActivity sets it first (the SDK's trackers read it). */
    @Before
    fun classroom() {
        LiveHost.device()
        ClassroomApi.classroomBean = KCPlayUtils.createClassroomBean(LiveHost.checkLiveType(1), LiveHost.lesson())
    }

    @Test
    fun logsInReceivesAndSends() {
        DiscussManager.init("u-1001", "Tester", "room-1", 1, "一班", 0L, "", null, null)
        val got = mutableListOf<String>()
        val center = DiscussDataCenter(LiveType.LIVE, UseType.galtabex) { 0L }.also { listen(it, got) }

        assertTrue("history", LiveHost.waitFor { got.contains(DiscussServer.HISTORY[0][3]) })
        assertEquals("u-1001", DiscussServer.logins().last().userId)
        center.send("我听懂了")
        assertTrue("sent", LiveHost.waitFor { DiscussServer.chatLines().contains("我听懂了") })
        assertTrue("echoed", LiveHost.waitFor { got.contains("我听懂了") })
        center.release(true)
    }

    /** With the discussion websocket down, the live chat falls back to HTTP: it logs in there and gets the chat so far. */
    @Test
    fun socketDownFallsBackToHttp() {
        DiscussServer.stop()
        try {
            DiscussManager.init("u-1001", "Tester", "room-1", 1, "一班", 0L, "", null, null)
            val got = mutableListOf<String>()
            val center = DiscussDataCenter(LiveType.LIVE, UseType.galtabex) { 0L }.also { listen(it, got) }

            assertTrue("http login", LiveHost.waitFor { DiscussServer.received(ProtocolType.upDiscussConnectPacket).any { it.via == "http" } })
            assertTrue("history", LiveHost.waitFor { got.contains(DiscussServer.HISTORY[0][3]) })
            center.release(true)
        } finally {
            DiscussServer.start()
        }
    }

    /** A recording's chat comes over HTTP (DSA partitionPlayback) and shows only once the playback reaches each line. */
    @Test
    fun playbackShowsChatAsTheTimelineReachesIt() {
        DiscussManager.init("u-1001", "Tester", "room-1", 1, "一班", 0L, "", null, null)
        var timeline = 6_000L
        val got = mutableListOf<String>()
        val center = DiscussDataCenter(LiveType.PLAY_BACK_ONLINE, UseType.galtabex) { timeline }.also { listen(it, got) }

        assertTrue("lines up to 6 s", LiveHost.waitFor { got.size >= 2 })
        assertEquals(DiscussServer.HISTORY.take(2).map { it[3] }, got)
        assertEquals("room-1", StubServer.lastRequest("/partitionPlayback")!!.query["roomId"])
        timeline = 9_500L
        assertTrue("line at 9 s", LiveHost.waitFor { got.size == 3 && got[2] == DiscussServer.HISTORY[2][3] })
        center.release(true)
    }

    private fun listen(center: DiscussDataCenter, got: MutableList<String>) = center.addListener(object : IDiscussDataCenter.DiscussCallback {
        override fun onError(errorCode: CloseNoticeType, message: String) {}
        override fun onReceiveMessages(messageList: List<Message>) { got += messageList.map { it.text } }
        override fun onGagStatusChanged(isGag: Boolean) {}
        override fun onSendAbleStatusChanged(sendAble: Boolean) {}
        override fun onReceiveOnlineCount(count: Int) {}
        override fun onExternelMessage(externalPacket: DownExternalPacket) {}
    })
}
