package com.galtabex.discuss

import android.app.Application
import com.galtabex.classroom.LiveHost
import com.galtabex.discuss.common.bean.LiveType
import com.galtabex.discuss.common.bean.Message
import com.galtabex.live.discuss.packet.CloseNoticeType
import com.galtabex.live.discuss.packet.DownExternalPacket
import com.galtabex.live.discuss.packet.UseType
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.DiscussServer

/**
 * jobs.md row 113: the discussion SDK as the classroom uses it (ClassroomApi.init, DiscussManager.init, a live
 * DiscussDataCenter): it logs in to the stand-in discussion server, gets the chat so far, and a line it sends
 * reaches the server and comes back to every client.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DiscussDataCenterTest {

    companion object {
        @BeforeClass @JvmStatic fun servers() = LiveHost.startServers()
        @AfterClass @JvmStatic fun stopServers() = LiveHost.stopServers()
    }

    @Test
    fun logsInReceivesAndSends() {
        LiveHost.init()
        DiscussManager.init("u-1001", "Tester", "room-1", 1, "一班", 0L, "", null, null)
        val got = mutableListOf<String>()
        val center = DiscussDataCenter(LiveType.LIVE, UseType.galtabex) { 0L }
        center.addListener(object : IDiscussDataCenter.DiscussCallback {
            override fun onError(errorCode: CloseNoticeType, message: String) {}
            override fun onReceiveMessages(messageList: List<Message>) { got += messageList.map { it.text } }
            override fun onGagStatusChanged(isGag: Boolean) {}
            override fun onSendAbleStatusChanged(sendAble: Boolean) {}
            override fun onReceiveOnlineCount(count: Int) {}
            override fun onExternelMessage(externalPacket: DownExternalPacket) {}
        })

        assertTrue("history", LiveHost.waitFor { got.contains(DiscussServer.HISTORY[0][3]) })
        assertEquals("u-1001", DiscussServer.logins().last().userId)
        center.send("我听懂了")
        assertTrue("sent", LiveHost.waitFor { DiscussServer.chatLines().contains("我听懂了") })
        assertTrue("echoed", LiveHost.waitFor { got.contains("我听懂了") })
        center.release(true)
    }
}
